// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.xml.sax.Attributes;

/**
 * One tile layer: columns x rows global tile ids, row by row, 0 for an empty cell. Its size is
 * the map's tile size times its columns and rows. Drawing is not rebuilt.
 */
public class TMXLayer extends RectangularShape {
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	final int[] mGlobalTileIDs;

	TMXLayer(final TMXTiledMap pTMXTiledMap, final Attributes pAttributes) {
		super(0, 0, TMXLoader.getIntAttribute(pAttributes, "width") * pTMXTiledMap.getTileWidth(),
				TMXLoader.getIntAttribute(pAttributes, "height") * pTMXTiledMap.getTileHeight());
		this.mName = pAttributes.getValue("name");
		this.mTileColumns = TMXLoader.getIntAttribute(pAttributes, "width");
		this.mTileRows = TMXLoader.getIntAttribute(pAttributes, "height");
		this.mGlobalTileIDs = new int[this.mTileColumns * this.mTileRows];
	}

	public String getName() {
		return this.mName;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}
}

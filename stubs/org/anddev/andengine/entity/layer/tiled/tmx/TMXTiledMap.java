// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXTileSet> mTMXTileSets = new ArrayList<TMXTileSet>();
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	/**
	 * The orientation attribute is not read, so a non-orthogonal map loads here. The engine's map
	 * throws for any orientation but orthogonal.
	 */
	TMXTiledMap(final Attributes pAttributes) {
		this.mTileColumns = TMXLoader.getIntAttribute(pAttributes, "width");
		this.mTileRows = TMXLoader.getIntAttribute(pAttributes, "height");
		this.mTileWidth = TMXLoader.getIntAttribute(pAttributes, "tilewidth");
		this.mTileHeight = TMXLoader.getIntAttribute(pAttributes, "tileheight");
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileRows() {
		return this.mTileRows;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public ArrayList<TMXTileSet> getTMXTileSets() {
		return this.mTMXTileSets;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}
}

// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.opengl.texture.Texture;
import org.xml.sax.Attributes;

public class TMXTileSet {
	private final int mFirstGlobalTileID;
	private final String mName;
	private final int mTileWidth;
	private final int mTileHeight;
	Texture mTexture;

	TMXTileSet(final Attributes pAttributes) {
		this.mFirstGlobalTileID = TMXLoader.getIntAttribute(pAttributes, "firstgid");
		this.mName = pAttributes.getValue("name");
		this.mTileWidth = TMXLoader.getIntAttribute(pAttributes, "tilewidth");
		this.mTileHeight = TMXLoader.getIntAttribute(pAttributes, "tileheight");
	}

	public String getName() {
		return this.mName;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	/** The texture for the tileset's image, sized up to powers of two; null until its image is read. */
	public Texture getTexture() {
		return this.mTexture;
	}
}

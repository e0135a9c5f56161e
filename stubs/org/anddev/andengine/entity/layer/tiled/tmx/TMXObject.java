// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * An object of an object group, in map pixels. Name and type are null when the map leaves them
 * out; a missing size is 0.
 */
public class TMXObject {
	private final String mName;
	private final String mType;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<TMXObjectProperty> mTMXObjectProperties = new ArrayList<TMXObjectProperty>();

	TMXObject(final Attributes pAttributes) {
		this.mName = pAttributes.getValue("name");
		this.mType = pAttributes.getValue("type");
		this.mX = TMXLoader.getIntAttribute(pAttributes, "x");
		this.mY = TMXLoader.getIntAttribute(pAttributes, "y");
		this.mWidth = TMXLoader.getIntAttribute(pAttributes, "width");
		this.mHeight = TMXLoader.getIntAttribute(pAttributes, "height");
	}

	public String getName() {
		return this.mName;
	}

	public String getType() {
		return this.mType;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public ArrayList<TMXObjectProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}

// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.xml.sax.Attributes;

public class TMXObjectProperty {
	private final String mName;
	private final String mValue;

	TMXObjectProperty(final Attributes pAttributes) {
		this.mName = pAttributes.getValue("name");
		this.mValue = pAttributes.getValue("value");
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}

// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer.tiled.tmx;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a TMX map from the assets: the map, its tilesets (each image gets a texture, loaded in the
 * texture manager), its tile layers (CSV data only) and its object groups with their objects and
 * properties. Image paths are relative to the map's folder.
 */
public class TMXLoader {
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	public TMXLoader(final Context pContext, final TextureManager pTextureManager,
			final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		final TMXParser parser = new TMXParser(pContext, new File(pAssetPath).getParent());
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
		} catch (final IOException | SAXException | ParserConfigurationException e) {
			throw new TMXLoadException("Could not load TMX map " + pAssetPath + ": " + e.getMessage(), e);
		}
		return parser.mTMXTiledMap;
	}

	static int getIntAttribute(final Attributes pAttributes, final String pName) {
		final String value = pAttributes.getValue(pName);
		return value == null ? 0 : (int) Float.parseFloat(value);
	}

	private static int nextPowerOfTwo(final int pValue) {
		return pValue <= 1 ? 1 : Integer.highestOneBit(pValue - 1) << 1;
	}

	private class TMXParser extends DefaultHandler {
		private final Context mContext;
		private final String mFolder;
		private TMXTiledMap mTMXTiledMap;
		private TMXLayer mTMXLayer;
		private TMXObject mTMXObject;
		private StringBuilder mData;

		TMXParser(final Context pContext, final String pFolder) {
			this.mContext = pContext;
			this.mFolder = pFolder;
		}

		@Override
		public void startElement(final String pURI, final String pLocalName, final String pQName,
				final Attributes pAttributes) throws SAXException {
			final TMXTiledMap map = this.mTMXTiledMap;
			switch (pQName) {
			case "map":
				this.mTMXTiledMap = new TMXTiledMap(pAttributes);
				break;
			case "tileset":
				map.getTMXTileSets().add(new TMXTileSet(pAttributes));
				break;
			case "image":
				this.loadTileSetImage(map.getTMXTileSets().get(map.getTMXTileSets().size() - 1), pAttributes);
				break;
			case "layer":
				this.mTMXLayer = new TMXLayer(map, pAttributes);
				map.getTMXLayers().add(this.mTMXLayer);
				break;
			case "data":
				// Only CSV layer data is accepted. The engine's loader reads base64 layer data
				// (plain, gzip or zlib), which this stub rejects with a SAXException.
				if (!"csv".equals(pAttributes.getValue("encoding"))) {
					throw new SAXException("Unsupported layer data encoding: " + pAttributes.getValue("encoding"));
				}
				this.mData = new StringBuilder();
				break;
			case "objectgroup":
				map.getTMXObjectGroups().add(new TMXObjectGroup(pAttributes));
				break;
			case "object":
				this.mTMXObject = new TMXObject(pAttributes);
				map.getTMXObjectGroups().get(map.getTMXObjectGroups().size() - 1).getTMXObjects().add(this.mTMXObject);
				break;
			case "property":
				// Properties outside an object, such as map, layer or tile properties, are dropped
				// here, while the engine keeps them.
				if (this.mTMXObject != null) {
					this.mTMXObject.getTMXObjectProperties().add(new TMXObjectProperty(pAttributes));
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void characters(final char[] pCharacters, final int pStart, final int pLength) {
			if (this.mData != null) {
				this.mData.append(pCharacters, pStart, pLength);
			}
		}

		@Override
		public void endElement(final String pURI, final String pLocalName, final String pQName) throws SAXException {
			if (pQName.equals("data") && this.mData != null) {
				final String[] gids = this.mData.toString().trim().split("\\s*,\\s*");
				final int[] tiles = this.mTMXLayer.mGlobalTileIDs;
				if (gids.length != tiles.length) {
					throw new SAXException("Layer " + this.mTMXLayer.getName() + " has " + gids.length
							+ " tiles, expected " + tiles.length);
				}
				for (int i = 0; i < tiles.length; i++) {
					tiles[i] = (int) Long.parseLong(gids[i]);
				}
				this.mData = null;
			} else if (pQName.equals("object")) {
				this.mTMXObject = null;
			}
		}

		private void loadTileSetImage(final TMXTileSet pTMXTileSet, final Attributes pAttributes) throws SAXException {
			final String path = new File(this.mFolder, pAttributes.getValue("source")).toPath().normalize().toString();
			try {
				this.mContext.getAssets().open(path).close();
			} catch (final IOException e) {
				throw new SAXException("Missing tileset image " + path, e);
			}
			// Only the texture's size is set, from the image size rounded up to powers of two, and
			// it is loaded with no image source. The engine's tileset texture holds the image's
			// pixels.
			pTMXTileSet.mTexture = new Texture(nextPowerOfTwo(getIntAttribute(pAttributes, "width")),
					nextPowerOfTwo(getIntAttribute(pAttributes, "height")), TMXLoader.this.mTextureOptions);
			TMXLoader.this.mTextureManager.loadTexture(pTMXTileSet.mTexture);
		}
	}
}

/*
 * Stand-in for the AndEngine engine: reads a level file (XML, with SAX) and calls the loader
 * registered under each element's name; an entity a loader returns is attached to the entity
 * returned for the enclosing element, if that one returned one.
 */
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {

    private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
    private String mAssetBasePath = "";

    public void setAssetBasePath(String pAssetBasePath) {
        mAssetBasePath = pAssetBasePath;
    }

    public void registerEntityLoader(String pEntityName, IEntityLoader pEntityLoader) {
        mEntityLoaders.put(pEntityName, pEntityLoader);
    }

    public void loadLevelFromAsset(AssetManager pAssetManager, String pAssetPath) throws IOException {
        try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new Handler());
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    private class Handler extends DefaultHandler {

        /** The entity returned for each open element, or null. */
        private final ArrayList<IEntity> mStack = new ArrayList<IEntity>();

        @Override
        public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes) {
            IEntityLoader loader = mEntityLoaders.get(pQualifiedName);
            IEntity entity = loader == null ? null : loader.onLoadEntity(pQualifiedName, pAttributes);
            IEntity parent = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
            if (entity != null && parent != null) {
                parent.attachChild(entity);
            }
            mStack.add(entity);
        }

        @Override
        public void endElement(String pUri, String pLocalName, String pQualifiedName) {
            mStack.remove(mStack.size() - 1);
        }
    }
}

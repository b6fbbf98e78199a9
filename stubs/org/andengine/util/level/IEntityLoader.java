/* Stand-in for the AndEngine engine: makes the entity for one element of a level file, or null. */
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {

    IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}

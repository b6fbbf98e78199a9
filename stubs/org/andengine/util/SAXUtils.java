/* Stand-in for the AndEngine engine: reads attributes of a SAX element, by name. */
package org.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {

    public static String getAttribute(Attributes pAttributes, String pName, String pDefaultValue) {
        String value = pAttributes.getValue(pName);
        return value == null ? pDefaultValue : value;
    }

    public static int getIntAttribute(Attributes pAttributes, String pName, int pDefaultValue) {
        String value = pAttributes.getValue(pName);
        return value == null ? pDefaultValue : Integer.parseInt(value);
    }

    public static boolean getBooleanAttribute(Attributes pAttributes, String pName, boolean pDefaultValue) {
        String value = pAttributes.getValue(pName);
        return value == null ? pDefaultValue : Boolean.parseBoolean(value);
    }

    public static int getIntAttributeOrThrow(Attributes pAttributes, String pName) {
        String value = pAttributes.getValue(pName);
        if (value == null) {
            throw new IllegalArgumentException("No value for attribute '" + pName + "'.");
        }
        return Integer.parseInt(value);
    }
}

/* Stand-in for the AndEngine engine: how the lines of a text are aligned (only carried). */
package org.andengine.util;

/**
 * No RIGHT, which AndEngine's enum has.
 */
public enum HorizontalAlign {
    LEFT,
    CENTER
}

/* Stand-in for the AndEngine engine: how the view is sized (nothing is drawn here). */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

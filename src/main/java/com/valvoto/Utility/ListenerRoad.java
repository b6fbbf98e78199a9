package com.valvoto.Utility;

import com.valvoto.MySprites.SpriteRoad;

/**
 * Notified when a road crossing changes direction, so the road matrix can be updated.
 */
public interface ListenerRoad {
	public void updateMatriceDumuri(SpriteRoad incrucisare, int dir);
}

package com.valvoto.Utility;

import com.valvoto.MySprites.SpriteRoad;

/**
 * Notified when a road opens or closes, so the road matrix can take its minutes (0 while closed).
 */
public interface ListenerRoad {
	public void updateMatriceDrumuri(SpriteRoad road, int duration);
}

package com.jalvadex.trail.bo.gson;

import com.google.gson.InstanceCreator;
import com.jalvadex.trail.bo.PowerUps;
import com.jalvadex.trail.bo.PowerUpsImpl;

import java.lang.reflect.Type;

/**
 * Creates new number of powerups for new games
 */
public class PowerUpsInstanceCreator implements InstanceCreator<PowerUps> {
	@Override
	public PowerUps createInstance(Type type) {
		// Same argument order as the deserializer: undo, shuffle and randomiser start at 0, and
		// totalUndo, totalShuffle and totalRandomiser start at 1, 2 and 3.
		return new PowerUpsImpl(0, 0, 0, 1, 2, 3);
	}
}

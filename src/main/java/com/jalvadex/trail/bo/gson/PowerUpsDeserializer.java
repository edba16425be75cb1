/*
 * Rebuilds a PowerUps value from a saved-game JSON object by reading six integer keys and passing
 * them to the PowerUpsImpl constructor.
 */
package com.jalvadex.trail.bo.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalvadex.trail.bo.PowerUps;
import com.jalvadex.trail.bo.PowerUpsImpl;

import java.lang.reflect.Type;

/**
 * Deserializes {@link com.jalvadex.trail.bo.PowerUpsImpl} from the savedGame JSON state.
 */
public class PowerUpsDeserializer implements JsonDeserializer<PowerUps> {
	@Override
	public PowerUps deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Fails with an exception if the saved element is not a JSON object.
		final JsonObject jsonObject = json.getAsJsonObject();
		
		// Arguments follow the order undo, shuffle, randomiser, totalUndo, totalShuffle,
		// totalRandomiser; every key must be present, since a missing one yields a null primitive
		// and the call fails.
		return new PowerUpsImpl(jsonObject.getAsJsonPrimitive("undo").getAsInt(), jsonObject.getAsJsonPrimitive("shuffle").getAsInt(), jsonObject
				.getAsJsonPrimitive("randomiser").getAsInt(), jsonObject.getAsJsonPrimitive("totalUndo").getAsInt(), jsonObject
				.getAsJsonPrimitive("totalShuffle").getAsInt(), jsonObject.getAsJsonPrimitive("totalRandomiser").getAsInt());
	}
	
}

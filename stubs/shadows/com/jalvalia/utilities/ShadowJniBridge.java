/*
 * Stand-in for the game's native library (the engine and the game itself, not rebuilt here): a
 * Robolectric shadow, registered in robolectric.properties, that answers JniBridge's three native
 * methods. The channel ID comes from the environment variable CHANNEL_ID ("000000" when unset),
 * each JSON sent to the game is printed on a line of its own and kept in jsons, and an OBB file
 * is valid when it exists.
 */
package com.jalvalia.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniBridge.class)
public class ShadowJniBridge {
	public static String channelID = System.getenv().getOrDefault("CHANNEL_ID", SDKBridge.NO_CHANNEL_ID);

	public static final List<String> jsons = new ArrayList<String>();

	@Implementation
	protected static String getChannelID() {
		return channelID;
	}

	@Implementation
	protected static void jsonToCpp(String strJson) {
		System.out.println(strJson);
		jsons.add(strJson);
	}

	@Implementation
	protected static boolean checkObbFileValid(String obbFileName) {
		return new File(obbFileName).exists();
	}
}

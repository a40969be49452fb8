/*
 * Stand-in for the ShineZone channel's SDK bridge (channel ID SDKBridge.SHINEZONE): that SDK's sign-in and
 * billing services can't be had here, so it answers as DefaultBridge does.
 */
package com.jalvalia.utilities;

import android.content.Context;

public class ShineZoneBridge extends DefaultBridge {

	public ShineZoneBridge(Context context) {
		super(context);
	}
}

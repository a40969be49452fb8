/*
 * Stand-in for the FunMobi channel's SDK bridge (channel IDs SDKBridge.FUNMOBI and FUNMOBI3):
 * that SDK's sign-in and billing services can't be had here, so it answers as DefaultBridge does.
 */
package com.jalvalia.utilities;

import android.content.Context;

public class FunMobiBridge extends DefaultBridge {

	public FunMobiBridge(Context context) {
		super(context);
	}
}

/*
 * Stand-in for the Mecorp channel's SDK bridge (channel ID SDKBridge.MECORP): that SDK's sign-in and
 * billing services can't be had here, so it answers as DefaultBridge does.
 */
package com.jalvalia.utilities;

import android.content.Context;

public class MecorpBridge extends DefaultBridge {

	public MecorpBridge(Context context) {
		super(context);
	}
}

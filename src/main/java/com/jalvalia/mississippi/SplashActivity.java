/*
 * Splash screen with a white background; when the base splash stops, it starts the mississippi
 * activity and finishes itself so Back skips it.
 */
package com.jalvalia.mississippi;

import android.content.Intent;
import android.graphics.Color;

import com.lmhuawei.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
	
	@Override
	public void onSplashStop() {
		Intent mainIntent = new Intent(this, mississippi.class);
		startActivity(mainIntent);
		finish();
	}
	
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}

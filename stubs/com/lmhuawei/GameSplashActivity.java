/*
 * Stand-in for the com.lmhuawei channel library's GameSplashActivity, a library of the channel's
 * that no registry serves: it fills the screen with getBackgroundColor() and calls onSplashStop()
 * once the splash has shown for SPLASH_MILLIS.
 */
package com.lmhuawei;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public abstract class GameSplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundColor(getBackgroundColor());

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();
}

/*
 * The game's activity, opened by yinsi and SplashActivity: it loads the game's native library and
 * hands itself to JniBridge, through which the native code reaches Android and the channel SDK.
 */
package com.jalvalia.mississippi;

import android.app.Activity;
import android.os.Bundle;

import com.jalvalia.utilities.JniBridge;

public class mississippi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("game");
		JniBridge.init(this);
	}
}

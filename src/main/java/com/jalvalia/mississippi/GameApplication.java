/*
 * Application subclass whose onCreate only runs the inherited com.lmhuawei GameApplication
 * startup.
 */
package com.jalvalia.mississippi;

public class GameApplication extends com.lmhuawei.GameApplication {

	public void onCreate() {
		super.onCreate();
	}
}

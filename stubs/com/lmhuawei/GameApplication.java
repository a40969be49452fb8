/*
 * Stand-in for the com.lmhuawei channel library's GameApplication, a library of the channel's
 * that no registry serves: a plain Application, so that the app can be created.
 */
package com.lmhuawei;

import android.app.Application;

public class GameApplication extends Application {
}

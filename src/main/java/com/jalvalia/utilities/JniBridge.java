/*
 * Connects native game code with Android. Three methods are implemented natively, and the rest
 * expose device queries, URL opening, clipboard and toast helpers, and forwarding to a channel
 * SDK; onJsonToCpp sends JSON back to native code on the GL thread. All methods share static
 * state: mContext, the main-thread handler, the SDKBridge chosen by channel ID, and isInitOk.
 * Callers must run init, or init_context followed by init_net, before the getters return real
 * values; until isInitOk is set they return fixed defaults.
 */
package com.jalvalia.utilities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public class JniBridge {
	/**
	 * Set by init or init_context and used by nearly every method; methods that skip the isInitOk
	 * check throw NullPointerException while it is still null.
	 */
	private static Context mContext = null;

	private static GLSurfaceView mGLSurfaceView = null;
	private static Handler mGLThreadHandler;
	private static Handler mMainThreadHandler;

	/**
	 * Chosen by each initSDKBridge call from the native channel ID; it stays null for an unknown
	 * channel, which turns every SDK forwarding method into a no-op.
	 */
	private static SDKBridge mBridge;

	// 初始化完成标识，未完成时各取值方法返回默认值
	private static boolean isInitOk = false;

	/**
	 * Created when the class is loaded, so it binds to the looper of whichever thread first
	 * touches JniBridge; toasts are shown on that thread.
	 */
	private static Handler mHandler = new ToastHandle();

	/**
	 * Does the work of init_context and init_net in one call: it stores the context, makes the
	 * main handler, picks the SDK bridge, then sets up signal tracking and marks initialisation
	 * done.
	 */
	public static void init(Context context) {
		mContext = context;
		// Created only once, on the thread that calls init, so later runOnMainThread posts go to
		// that thread's looper.
		if(null == mMainThreadHandler){
			mMainThreadHandler = new Handler();
		}
		NetworkSignalUtil.InitNetworkSignalUtil(context);
		initSDKBridge();
		isInitOk = true;
	}
	
	// 只初始化上下文和SDK，isInitOk由init_net设置为true
	public static void init_context(Context context) {
		mContext = context;
		if(null == mMainThreadHandler){
			mMainThreadHandler = new Handler();
		}
		initSDKBridge();
	}
	
	/**
	 * Uses the context stored by init_context, so it must run after it; only then do the getters
	 * leave their default values.
	 */
	public static void init_net() {
		NetworkSignalUtil.InitNetworkSignalUtil(mContext);
		isInitOk = true;
	}

	public static void setGLSurfaceView(GLSurfaceView e) {
		mGLSurfaceView = e;
	}

	/**
	 * Prefers the GLSurfaceView's event queue, then mGLThreadHandler; with neither, r runs
	 * synchronously on the caller's thread.
	 */
	public static void runOnGLThread(Runnable r) {
		if (mGLSurfaceView != null) {
			mGLSurfaceView.queueEvent(r);
		} else if(mGLThreadHandler != null){
			mGLThreadHandler.post(r);
		}
		else {
			r.run();
		}

	}

	/**
	 * Posts to mMainThreadHandler once init has created it, otherwise falls back to the Activity
	 * context; if neither is available, r is dropped without running.
	 */
	public static void runOnMainThread(Runnable r) {
		if(null != mMainThreadHandler){
			mMainThreadHandler.post(r);
		}else if (null != mContext && mContext instanceof Activity) {
			Activity a = (Activity) mContext;
			a.runOnUiThread(r);
		}
	}

	public static void initSDKBridge() {
		// For example, "superdream_tw" passes the contains test and gets DefaultBridge, while
		// every other ID such as "quickAiqu" must match exactly and case-sensitively.
		String channelID = getChannelID();
		if (channelID.equals(SDKBridge.NO_CHANNEL_ID)
				|| channelID.contains(SDKBridge.SUPERDREAM)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.MECORP)) {
			mBridge = new MecorpBridge(mContext);
		} else if (channelID.equals(SDKBridge.SHINEZONE)) {
			mBridge = new ShineZoneBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI)) {
			mBridge = new FunMobiBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI2)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.FUNMOBI3)) {
			mBridge = new FunMobiBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK2)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK_TEST)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.IAPPPAY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.VEGA)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.VGP)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.REGULATORY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_OVERSEA)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_YY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_JT)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_FT)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAIL_TY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QHOOPLAY)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.MTPV)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.COOL_FT)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QIWAN)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QIWAN1)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.SNAILJP)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.VIVO)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QIWAN3)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QIWANHK)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.DINGDUODUO)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.XIAOQI)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.GUOPAN)) {
			mBridge = new DefaultBridge(mContext);
		} else if (channelID.equals(SDKBridge.QUICK3733)
				|| channelID.equals(SDKBridge.QUICKAIQU)
				|| channelID.equals(SDKBridge.QUICKBTGO)
				|| channelID.equals(SDKBridge.QUICKHUNFU)
				|| channelID.equals(SDKBridge.QUICKSHANQU)
				|| channelID.equals(SDKBridge.QUICKMILU)
				|| channelID.equals(SDKBridge.QUICKXIAOQI)
				|| channelID.equals(SDKBridge.QUICKYIYUAN)
				|| channelID.equals(SDKBridge.QUICKZHUBO)
				|| channelID.equals(SDKBridge.QUICKDULE)
				) {
			mBridge = new DefaultBridge(mContext);
		} else {
			// An unrecognised channel leaves mBridge unchanged: null on the first call, or the
			// earlier bridge, which is then initialised again below.
			Log.d("JniBridge", "SDKBridge doesn't init, channelID = "
					+ channelID);
		}
		
		// initSDK runs right after selection, so each initSDKBridge call initialises the chosen
		// bridge once.
		if (null != mBridge) {
			mBridge.initSDK();
		}
	}

	/**
	 * This and the forwarding methods below do nothing when no bridge was selected.
	 */
	public static void showLogin() {
		if (null != mBridge) {
			mBridge.showLogin();
		}
	}

	public static void showPay(String payload) {
		if (null != mBridge) {
			mBridge.showPay(payload);
		}
	}

	public static void showLogout() {
		if (null != mBridge) {
			mBridge.showLogout();
		}
	}

	public static void getToken() {
		if (null != mBridge) {
			mBridge.getToken();
		}
	}

	public static void gameNotify(String json) {
		if (null != mBridge) {
			mBridge.gameNotify(json);
		}
	}

	public static void jsonToJava(final String json) {
		if (null != mBridge) {
			mBridge.jsonFromCpp(json);
		}
	}

	/*
	 * Android用Handler显示Toast
	 */
	public static void showToast(final String content) {
		// what 0 is the only message ToastHandle acts on; the text travels in obj and is shown on
		// mHandler's thread.
		Message msg = mHandler.obtainMessage(0);
		msg.obj = content;
		mHandler.sendMessage(msg);
	}

	static class ToastHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String content = (String) msg.obj;
			if (msg.what == 0) {
				// Needs mContext, so a toast handled before init throws.
				Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void openURL(final String url) {
		// The URL is parsed as given and handed to whichever app handles ACTION_VIEW for it.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(i);
	}

	// 粘贴命令到剪贴板中
	public static void copyToClipboard(final String content) {
		// The clipboard write is posted through runOnMainThread, so it happens later, not before
		// this method returns.
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// "invite code" is only the label attached to the clip; content is the text that
				// gets pasted.
				ClipData clip = ClipData.newPlainText("invite code", content);
				if(cmb != null && clip != null){
					cmb.setPrimaryClip(clip);
				}
			}
			
		});
		
	}

	/**
	 * Implemented in native code; its result selects the SDK bridge in initSDKBridge.
	 */
	public static native String getChannelID();

	/**
	 * Called through onJsonToCpp so that it runs on the GL thread when a surface view is set.
	 */
	public static native void jsonToCpp(String strJson);

	public static native boolean checkObbFileValid(String obbFileName);

	// IMEI 暂时取不到，返回空就好了
	public static String getIMEI() {
		return "";
	}

	/**
	 * Returns a device ID without needing a permission, trying in order: Build.SERIAL when it is
	 * non-empty and not "unknown", then the UDID saved in the "data" preferences, then a fresh
	 * random UUID that is saved for later calls. It returns "" before init or without a context.
	 */
	public static String getUUIDWithoutPermission() {
		if (!isInitOk) {
			return "";
		}

		if (mContext == null) {
			return "";
		}

		String serial = Build.SERIAL;
		if (serial != null && !serial.isEmpty() && !serial.equals("unknown")) {
			return serial;
		}

		SharedPreferences sharedPrefs = mContext.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String uuid = sharedPrefs.getString("UDID", null);
		if (uuid != null && !uuid.isEmpty()) {
			return uuid;
		}
		uuid = UUID.randomUUID().toString();
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("UDID", uuid);
		// commit writes synchronously, so the next call finds the stored UUID and returns the same
		// value.
		editor.commit();
		return uuid;
	}

	public static String getUUID() {
		String uuid = "";

		try {
			if (!isInitOk)
				return "";

			// If the lookup returns null, string concatenation stores the text "null"; any
			// exception leaves the result as "".
			uuid += Settings.System.getString(
					mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);

		} catch (Exception e) {
		}
		return uuid;
	}
	
	public static String getRunningMemory() {
		// The result is "total,available" as readable sizes, for example "3.6 GB,1.2 GB"; before
		// init it is just "0".
		if (!isInitOk)
			return "0";
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		ActivityManager am = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		if(null != am)
            am.getMemoryInfo(outInfo);
        
		// Stays 0 if the ActivityManager service is unavailable.
		long availMem = outInfo.availMem;
        long totalMem = 0;
        
        try { 
            FileReader fr = new FileReader("/proc/meminfo"); 
            BufferedReader br = new BufferedReader(fr, 8192); 
            String line = br.readLine(); 
            // The first meminfo line looks like "MemTotal: 3801240 kB"; field 1 is the size in kB,
            // so totalMem = 3801240 * 1024 = 3892469760 bytes.
            String[] fields = line.split("\\s+"); 
            totalMem = Long.parseLong(fields[1]) * 1024L; 
            
            br.close();
        } catch (IOException e) { 
        	e.printStackTrace(); 
        }
        		
		return Formatter.formatFileSize(mContext, totalMem) + ","
				+ Formatter.formatFileSize(mContext, availMem);
	}

	public static String isWifi() {
		// Returns the strings "true" or "false"; before init it reports "true".
		if (!isInitOk)
			return "true";
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
		// No active network gives "false", and only TYPE_WIFI counts, so mobile data or Ethernet
		// also give "false".
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "true";
			}
		}

		return "false";
	}

	public static String isCharging() {
		try {
			if (!isInitOk)
				return "false";

			IntentFilter ifilter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// A null receiver returns the current sticky battery broadcast without registering
			// anything.
			Intent batteryStatus = mContext.registerReceiver(null, ifilter);
			if (batteryStatus == null)
				return "false";

			// 获取充电方式
			int plugged = batteryStatus.getIntExtra(
					BatteryManager.EXTRA_PLUGGED, -1);
			// AC, USB, wireless and dock power count; any other plug value, including -1 when the
			// extra is missing, gives "false".
			boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
					|| plugged == BatteryManager.BATTERY_PLUGGED_USB
					|| plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS
					|| plugged == BatteryManager.BATTERY_PLUGGED_DOCK;
			return isCharging ? "true" : "false";

		} catch (Exception e) {
		}

		return "false";
	}

	public static String getBatteryLevel() {
		try {
			// Returns "false" before init but "0" on every other failure path.
			if (!isInitOk)
				return "false";

			// create filter
			IntentFilter batteryLevel = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			// create intent received
			Intent intent = mContext.registerReceiver(null, batteryLevel);
			if (intent == null) {
				return "0";
			} else {

				int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

				double scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

				if (rawLevel == -1 || scale == -1) {

					return "0";

				}

				// Float division avoids integer truncation: level 150 with scale 200 gives 0.75 *
				// 100 = "75.0".
				String batteryLevelStr = String.valueOf((rawLevel
						/ (float) scale) * 100.0f);

				if (batteryLevelStr.equals("null")) {
					return "0";
				} else {
					return batteryLevelStr;
				}

			}
		} catch (Exception e) {
		}

		return "0";
	}

	public static String getNativeVariable(String key) {
		// key must not be null. Keys handled here never reach the bridge; any other key is
		// delegated to it, and "" comes back when no bridge exists.
		if (key.equals("memory")) {
			return getRunningMemory();
		} else if (key.equals("imei")) {
			return getIMEI();
		} else if (key.equals("uuid")) {
			return getUUIDWithoutPermission();
		} else if (key.equals("isWifi")) {
			return isWifi();
		} else if (key.equals("isCharging")) {
			return isCharging();
		} else if (key.equals("battery_level")) {
			return getBatteryLevel();
		} else if (key.equals("signal_level")) {
			if (!isInitOk)
				return "";
			// Passes true on Wi-Fi and false otherwise to NetworkSignalUtil, returning "" before
			// init.
			if (isWifi().equals("true")) {
				return String.valueOf(NetworkSignalUtil
						.getNetworkSignalStrength(true));
			} else {
				return String.valueOf(NetworkSignalUtil
						.getNetworkSignalStrength(false));
			}
		}

		if (null != mBridge) {
			return mBridge.getNativeVariable(key);
		}
		return "";
	}

	public static String getObbFileName() {
		if (!isInitOk)
			return "";

		try {
			int verCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;

			// Follows the main.<versionCode>.<package>.obb pattern: version 12 of com.example.game
			// gives "main.12.com.example.game.obb".
			return "main." + verCode + "."
					+ mContext.getPackageName() + ".obb";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";

	}

	public static String getObbFileFullPath() {
		if (!isInitOk)
			return "";

		// If getObbFileName failed, the path ends in a bare slash.
		String path = mContext.getObbDir().getPath() + "/" + getObbFileName();
		Log.e("obb_path:", path);
		return path;
	}

	public static void onJsonToCpp(final String json) {
		Log.e("onJsonToCpp:", json);
		// Queued through runOnGLThread, so the native call happens on the GL thread when a surface
		// view is set, otherwise on the GL handler or the calling thread.
		runOnGLThread(new Runnable() {

			@Override
			public void run() {
				jsonToCpp(json);
			}

		});

	}
}

/*
 * Tests JniBridge under Robolectric with ShadowJniBridge answering its native methods: each reply
 * meant for the game lands in ShadowJniBridge.jsons, and the channel ID comes from
 * ShadowJniBridge.channelID. startGame builds mississippi, whose onCreate calls JniBridge.init, so
 * most tests start the game first and then query JniBridge's static methods against device state
 * faked through Robolectric shadows. Because JniBridge keeps its state in static fields,
 * beforeInit resets them by reflection before every test, and a test that needs a second start
 * calls it again.
 */
package com.jalvalia.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.SignalStrengthBuilder;

import com.jalvalia.mississippi.mississippi;

@RunWith(RobolectricTestRunner.class)
public class JniBridgeTest {

	/** JniBridge's state is static and outlives a test: each test starts before init, with no bridge. */
	@Before
	public void beforeInit() throws Exception {
		for (String name : new String[] { "mBridge", "isInitOk" }) {
			Field field = JniBridge.class.getDeclaredField(name);
			field.setAccessible(true);
			// The fields are static, so set() takes null for the instance; isInitOk goes back to
			// false and mBridge to null.
			field.set(null, name.equals("isInitOk") ? false : null);
		}
		// Resets to the default channel even when the CHANNEL_ID environment variable chose
		// another, so no test depends on the environment or on an earlier test.
		ShadowJniBridge.channelID = SDKBridge.NO_CHANNEL_ID;
		ShadowJniBridge.jsons.clear();
	}

	private static mississippi startGame() {
		return Robolectric.buildActivity(mississippi.class).setup().get();
	}

	private static JSONObject reply(int index) throws Exception {
		// Parses the index-th JSON sent to the game; an index past the replies received so far
		// throws.
		return new JSONObject(ShadowJniBridge.jsons.get(index));
	}

	private static void setNetwork(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected one of the given type; the tests then expect isWifi
		// and signal_level to follow it.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void gameActivityInitsTheBridge() {
		// Before init there is no UUID to answer, so it is empty; after startGame it must be
		// filled.
		assertEquals("", JniBridge.getUUIDWithoutPermission());
		startGame();
		assertFalse(JniBridge.getUUIDWithoutPermission().isEmpty());
		JniBridge.showLogout();
		assertEquals(1, ShadowJniBridge.jsons.size());
	}

	@Test
	public void initContextMakesTheBridgeAndInitNetEndsTheDefaults() throws Exception {
		JniBridge.init_context(RuntimeEnvironment.getApplication());
		// With a context but before init_net, these answers are fixed defaults; after init_net,
		// isWifi must turn to false, since no Wi-Fi network was set.
		assertEquals("0", JniBridge.getRunningMemory());
		assertEquals("true", JniBridge.isWifi());
		assertEquals("false", JniBridge.getBatteryLevel());
		assertEquals("", JniBridge.getNativeVariable("signal_level"));
		JniBridge.showLogout();
		assertEquals("logout", reply(0).getString("cmd"));

		JniBridge.init_net();
		assertEquals("false", JniBridge.isWifi());
	}

	@Test
	public void nativeVariablesAnswerFromTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// Sent sticky before the game starts, so the battery state is there when read later: level
		// 150 of scale 200 gives 150 / 200 × 100 = 75.0, and AC power means charging.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
				.putExtra("level", 150).putExtra("scale", 200));
		mississippi game = startGame();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 1500000000L;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		setNetwork(game, ConnectivityManager.TYPE_WIFI);
		// getUUID asks Settings.System for android_id, which Android answers from Secure; Robolectric keeps the two apart.
		Settings.System.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		// The memory answer must be a size with a unit, a comma, then the 1,500,000,000 available
		// bytes as Formatter writes them.
		assertTrue(JniBridge.getNativeVariable("memory").matches(".+ [kMGT]?B," + Formatter.formatFileSize(game, memory.availMem)));
		assertEquals("", JniBridge.getNativeVariable("imei"));
		String uuid = JniBridge.getNativeVariable("uuid");
		assertFalse(uuid.isEmpty());
		assertEquals(uuid, JniBridge.getNativeVariable("uuid"));
		// getUUID must answer the android_id put above, while uuid from getNativeVariable need
		// only be non-empty and the same on each call.
		assertEquals("a1b2c3", JniBridge.getUUID());
		assertEquals("true", JniBridge.getNativeVariable("isWifi"));
		assertEquals("true", JniBridge.getNativeVariable("isCharging"));
		assertEquals("75.0", JniBridge.getNativeVariable("battery_level"));
		assertEquals("", JniBridge.getNativeVariable("no_such_key"));
	}

	@Test
	public void batteryWithoutScaleOrPowerAnswersZeroAndNotCharging() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra("level", 150));
		startGame();
		// Without a scale extra the level is 0 rather than a quotient, and EXTRA_PLUGGED 0 means
		// not charging.
		assertEquals("0", JniBridge.getNativeVariable("battery_level"));
		assertEquals("false", JniBridge.getNativeVariable("isCharging"));
	}

	@Test
	public void signalLevelFollowsWifiRssiElseTheMobileSignal() {
		mississippi game = startGame();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-80);
		shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Robolectric's calculateSignalLevel answers this share of the top level (4 of 5 levels), whatever the RSSI.
		ShadowWifiManager.setSignalLevelInPercent(0.5f);
		setNetwork(game, ConnectivityManager.TYPE_WIFI);
		// The Wi-Fi level is 0.5 of the top level 4, which gives 2.
		assertEquals("2", JniBridge.getNativeVariable("signal_level"));

		setNetwork(game, ConnectivityManager.TYPE_MOBILE);
		// On mobile, with no signal strength reported yet, the level is still NetworkSignalUtil's
		// starting value 0.
		assertEquals("0", JniBridge.getNativeVariable("signal_level"));
		CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build();
		// The assertion below expects this to reach the listener NetworkSignalUtil registered and
		// move the level to 3 for an LTE RSRP of -90 dBm.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE))
				.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(lte)).build());
		assertEquals("3", JniBridge.getNativeVariable("signal_level"));
	}

	@Test
	public void toastUrlAndClipboard() {
		mississippi game = startGame();
		JniBridge.showToast("hello");
		JniBridge.openURL("https://example.com/a");
		JniBridge.copyToClipboard("code-42");
		// Runs any work the three calls posted to the main looper, so the toast, the started
		// intent and the clip exist before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/a"), view.getData());
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void obbFileUnderTheObbDir() {
		// Gives Robolectric external storage before the game starts, so getObbDir has a directory
		// to resolve to.
		ShadowEnvironment.addExternalDir("sdcard");
		mississippi game = startGame();
		assertEquals("main.1.com.lm.mjfy.qiwan.quick.obb", JniBridge.getObbFileName());
		assertEquals(new File(game.getObbDir(), "main.1.com.lm.mjfy.qiwan.quick.obb").getPath(), JniBridge.getObbFileFullPath());
	}

	@Test
	public void replyReachesTheGame() {
		startGame();
		JniBridge.onJsonToCpp("{\"cmd\":\"signal\"}");
		// The string must reach the shadow's jsonToCpp unchanged and as the only reply.
		assertEquals(Collections.singletonList("{\"cmd\":\"signal\"}"), ShadowJniBridge.jsons);
	}

	@Test
	public void channelBridgeAnswersLoginAndPay() throws Exception {
		startGame();
		JniBridge.showLogin();
		JniBridge.showPay("order-7");

		JSONObject login = reply(0);
		assertEquals("login", login.getString("cmd"));
		// 000000 is SDKBridge.NO_CHANNEL_ID, set in beforeInit; login succeeds with the device
		// UUID as user name, as DefaultBridge answers, while pay fails and echoes the payload as
		// rechargeExtra.
		assertEquals("000000", login.getString("channel"));
		assertTrue(login.getBoolean("success"));
		assertEquals(JniBridge.getUUIDWithoutPermission(), login.getString("userName"));
		JSONObject pay = reply(1);
		assertEquals("pay", pay.getString("cmd"));
		assertFalse(pay.getBoolean("success"));
		assertEquals("order-7", pay.getString("rechargeExtra"));
	}

	@Test
	public void superdreamGetsABridgeAndAnUnknownChannelNone() throws Exception {
		ShadowJniBridge.channelID = "superdream_tw";
		startGame();
		JniBridge.getToken();
		assertEquals("superdream_tw", reply(0).getString("channel"));
		assertEquals(JniBridge.getUUIDWithoutPermission(), reply(0).getString("userToken"));

		// Resets the static state mid-test so that the second startGame builds its bridge for the
		// new channel.
		beforeInit();
		ShadowJniBridge.channelID = "Quick";
		startGame();
		JniBridge.showLogin();
		// For this channel no bridge answers, so login sends nothing to the game.
		assertTrue(ShadowJniBridge.jsons.isEmpty());
	}

	@Test
	public void trackingEventsAreLoggedAndMalformedJsonDropped() {
		startGame();
		JniBridge.jsonToJava("{\"func\":\"levelup\",\"params\":{\"p1\":\"5\"}}");
		JniBridge.gameNotify("not json");
		// The malformed JSON fails to parse and is dropped, so only the levelup event is logged
		// under DotClass.
		assertEquals(1, ShadowLog.getLogsForTag("DotClass").size());
		assertEquals("event func = levelup, params = {\"p1\":\"5\"}", ShadowLog.getLogsForTag("DotClass").get(0).msg);
	}
}

/*
 * Signal strength for JniBridge's signal_level: the Wi-Fi level from the current RSSI, or the
 * last mobile level that the phone reported once InitNetworkSignalUtil started listening.
 */
package com.jalvalia.utilities;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class NetworkSignalUtil {
	private static Context mContext;

	// 最近一次收到的移动网络信号等级，0-4
	private static int mMobileLevel = 0;

	public static void InitNetworkSignalUtil(Context context) {
		mContext = context;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener() {

			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				mMobileLevel = signalStrength.getLevel();
			}

		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public static int getNetworkSignalStrength(boolean isWifi) {
		if (isWifi) {
			WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5);
		}
		return mMobileLevel;
	}
}

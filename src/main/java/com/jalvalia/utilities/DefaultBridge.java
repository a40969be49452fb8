/*
 * SDKBridge for channels with no SDK of their own. Every request is answered at once with a
 * ResultData reply sent to the game through JniBridge.onJsonToCpp; the device ID stands for the
 * user, and there is no billing, so a payment always comes back unpaid. JSON from the game goes
 * to DotClass as a tracking event.
 */
package com.jalvalia.utilities;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultBridge implements SDKBridge {
	protected Context mContext;

	public DefaultBridge(Context context) {
		mContext = context;
	}

	@Override
	public void initSDK() {
	}

	@Override
	public void showLogin() {
		ResultData data = newResult(ResultData.LOGIN, true);
		data.setUserName(JniBridge.getUUIDWithoutPermission());
		JniBridge.onJsonToCpp(data.toString());
	}

	@Override
	public void showPay(String payload) {
		ResultData data = newResult(ResultData.PAY, false);
		data.setRechargeExtra(payload);
		JniBridge.onJsonToCpp(data.toString());
	}

	@Override
	public void showLogout() {
		JniBridge.onJsonToCpp(newResult(ResultData.LOGOUT, true).toString());
	}

	@Override
	public void getToken() {
		ResultData data = newResult(ResultData.TOKEN, true);
		data.setUserToken(JniBridge.getUUIDWithoutPermission());
		JniBridge.onJsonToCpp(data.toString());
	}

	@Override
	public void gameNotify(String json) {
		jsonFromCpp(json);
	}

	@Override
	public String getNativeVariable(String key) {
		return "";
	}

	@Override
	public void jsonFromCpp(String json) {
		try {
			DotClass.dispatchCommand(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private ResultData newResult(String cmd, boolean success) {
		ResultData data = new ResultData();
		data.setResultCommand(cmd);
		data.setChannelID(JniBridge.getChannelID());
		data.setSuccess(success);
		return data;
	}
}

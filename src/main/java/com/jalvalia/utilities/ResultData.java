/*
 * Builds a JSON reply object field by field and serialises it with toString. Each setter writes
 * one fixed key through an overloaded setJsonValue that logs and ignores JSONException, and
 * setting a key again overwrites its old value. The string constants name results such as pay,
 * login and exit; LOGIN_EXTRA equals the key that setLoginExtra writes.
 */
package com.jalvalia.utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultData {
	private JSONObject mJson;

	public ResultData() {
		mJson = new JSONObject();
	}
	
	public void setResultCommand(String cmd) {
		setJsonValue("cmd", cmd);
	}
	
	public void setChannelID(String channelID) {
		setJsonValue("channel", channelID);
	}
	
	public void setSuccess(boolean b) {
		setJsonValue("success", b);
	}
	
	public void setMessage(String str) {
		setJsonValue("msg", str);
	}
	
	/**
	 * Goes to the Integer overload; with org.json a null value removes the errorCode key instead
	 * of storing null.
	 */
	public void setErrorCode(Integer code) {
		setJsonValue("errorCode", code);
	}
	
	public void setUserName(String str) {
		setJsonValue("userName", str);
	}
	
	public void setUserToken(String token) {
		setJsonValue("userToken", token);
	}
	
	public void setNickName(String nickName) {
		setJsonValue("nickName", nickName);
	}
	
	public void setRechargeExtra(String extra) {
		setJsonValue("rechargeExtra", extra);
	}

	public void setLoginExtra(String str) {
		setJsonValue("login_extra", str);
	}

	public void setLoginExtra1(String str) {
		setJsonValue("login_extra1", str);
	}

	/**
	 * A null String likewise removes the key rather than storing JSON null.
	 */
	private void setJsonValue(String key, String value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void setJsonValue(String key, Integer value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores a JSON boolean, so "success" serialises as true or false rather than as a string.
	 */
	private void setJsonValue(String key, boolean value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//支付
	public static final String PAY = "pay";
	
	//登录
	public static final String LOGIN = "login";
	
	//防沉迷
	public static final String ANTIADDICTION = "antiaddtiction";
	
	//注销
	public static final String LOGOUT = "logout";

	//Token
	public static final String TOKEN = "token";
	
	//网络信号
	public static final String SIGNAL = "signal";
	
	//展示退出界面
	public static final String SHOW_EXIT= "showExit";
	
	public static final String EXIT = "exit";
	
	//启玩额外数据
	public static final String QIWAN_ADDIT = "qiwan_addit_result";	
	
	//蜗牛充值查询
	public static final String SNAIL_RECHARGE = "snail_recharge";

	
	//登录额外数据
	public static final String LOGIN_EXTRA = "login_extra";	
		
	/**
	 * Serialises on every call, so setter calls made afterwards show up in the next string.
	 */
	@Override
	public String toString() {
		return mJson.toString();
	}
}

/*
 * Contract for a channel-specific SDK, plus the channel ID strings that JniBridge.initSDKBridge
 * compares with the native channel ID to pick an implementation. An implementation receives
 * initSDK once after construction, then login, payment, logout, token and notification requests,
 * lookups for native variable keys that JniBridge does not answer itself, and JSON passed in
 * through JniBridge.jsonToJava.
 */
package com.jalvalia.utilities;

public interface SDKBridge {
	/**
	 * Selects DefaultBridge, as does any ID containing SUPERDREAM; SUPERDREAM is matched by
	 * substring, all other IDs exactly and case-sensitively.
	 */
	public static final String NO_CHANNEL_ID = "000000";
	public static final String SUPERDREAM = "superdream";
	public static final String MECORP = "mecorp";
	public static final String SHINEZONE = "shinezone";
	public static final String VEGA = "vega";
	public static final String VGP = "vgp";
	public static final String SNAIL = "snail";
	public static final String FUNMOBI = "funmobi";
	public static final String FUNMOBI2 = "funmobi2";
	public static final String FUNMOBI3 = "funmobi3";
	public static final String QUICK = "quick";
	public static final String QUICK2 = "quick2";
	public static final String QUICK_TEST = "quick_test";
	/**
	 * The name and value differ: channel "quick3" selects this entry.
	 */
	public static final String IAPPPAY = "quick3"; // 爱贝支付
	public static final String REGULATORY = "regulatory";
	/**
	 * These "dny"-prefixed values must each match exactly, so "dny_yy" does not fall under "dny".
	 */
	public static final String SNAIL_OVERSEA = "dny";
	public static final String SNAIL_YY = "dny_yy";
	public static final String SNAIL_JT = "dny_jt";
	public static final String SNAIL_FT = "dny_ft";
	public static final String SNAIL_TY = "dny_ty";
	public static final String QHOOPLAY = "qhooplay";
	public static final String MTPV = "mtpv";
	public static final String COOL_FT = "coolFT";
	public static final String QIWAN = "qiwan";
	public static final String QIWAN1 = "qiwan1";
	public static final String SNAILJP = "snailJp";
	public static final String VIVO = "qiwanvivo";
	public static final String QIWAN3 = "qiwan3";
	public static final String QIWANHK = "qiwanHK";
	public static final String DINGDUODUO = "dingduoduo";
	public static final String XIAOQI = "xiaoqi";
	public static final String GUOPAN = "guopan";
	
	/**
	 * These quick* IDs share one branch in initSDKBridge, all mapped to DefaultBridge.
	 */
	public static final String QUICK3733 = "quick3733";
	public static final String QUICKAIQU = "quickAiqu";
	public static final String QUICKBTGO = "quickBTGO";
	public static final String QUICKHUNFU = "quickHunfu";
	public static final String QUICKSHANQU = "quickShanqu";
	public static final String QUICKMILU = "quickMilu";
	public static final String QUICKXIAOQI = "quickXiaoqi";
	public static final String QUICKYIYUAN = "quickYiyuan";
	public static final String QUICKZHUBO = "quickZhubo";
	public static final String QUICKDULE = "quickDule";
	

	
	
	/**
	 * Called right after construction in initSDKBridge, and again whenever that method runs.
	 */
	public void initSDK();
	public void showLogin();
	public void showPay(String payload);
	public void showLogout();
	public void getToken();
	public void gameNotify(String json);
	/**
	 * Receives only keys that JniBridge.getNativeVariable does not handle itself.
	 */
	public String getNativeVariable(String key);
	public void jsonFromCpp(String json);
}

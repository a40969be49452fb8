/*
 * Holds the string names of tracking events, such as start, register, recharge, levelup, pause and
 * resume, and the keys func, params and p1 to p3 for their payloads. Everything is a static
 * constant on an abstract class used only for its statics.
 */
package com.jalvalia.utilities;

import android.util.Log;

import org.json.JSONObject;

public abstract class DotClass {
	// start登陆
	public static final String DOT_START = "start";

	// register 注册
	public static final String DOT_REGISTER = "register";

	// create_role 建立角色
	public static final String DOT_CREATEROLE = "create_role";

	// recharge 充值
	public static final String DOT_RECHARGE = "recharge";

	// recharge_start 开始充值
	public static final String DOT_RECHARGE_START = "recharge_start";
	
	// levelup 等级提升
	public static final String DOT_LEVELUP = "levelup";

	// event 事件
	public static final String DOT_EVENT = "event";

	// event_cpa 事件
	public static final String DOT_EVENT_CPA = "event_cpa";
	
	// cost 花费虚拟币
	public static final String DOT_COST = "cost";

	// stage 关卡
	public static final String DOT_STAGE = "stage";

	// logout 登出
	public static final String DOT_LOGOUT = "logout";
	
	// account 账号登录
	public static final String DOT_ACCOUNT = "account";
	
	// share 分享
	public static final String DOT_SHARE = "share";
	
	// 退出游戏界面按钮点击
	public static final String DOT_CLICK_EXIT_GAME = "click_exit_game";
	
	// func 功能
	public static final String FUNC = "func";
	
	// pause 切换到后台
	public static final String DOT_PAUSE = "pause";
	// resume 恢复到前台
	public static final String DOT_RESUME = "resume";
	
	
	// params 参数
	public static final String PARAMS = "params";
	// p1 参数1
	public static final String P1 = "p1";
	// p2 参数2
	public static final String P2 = "p2";
	// p3 参数3
	public static final String P3 = "p3";

	/**
	 * Reports a tracking event, a JSON object with func and params. No analytics SDK is here, so
	 * the event is logged.
	 */
	public static void dispatchCommand(JSONObject data) {
		Log.d("DotClass", "event func = " + data.optString(FUNC) + ", params = " + data.optString(PARAMS));
	}
}

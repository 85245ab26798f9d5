package com.veldafen.customer.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Sends the app's analytics events to Umeng, each under the name of its ENUM_EVENT_ID constant.
 */
public class UMengManager {
	public enum ENUM_EVENT_ID {
		start, user_login, user_reg, tab_click, enter_click, order_click, pay_click, search_count, user_order_click, tech_menu
	}

	private static UMengManager sInstance;

	public static synchronized UMengManager getInstance() {
		if (sInstance == null) sInstance = new UMengManager();
		return sInstance;
	}

	public void onEvent(Context context, ENUM_EVENT_ID id) {
		MobclickAgent.onEvent(context, id.name());
	}

	/**
	 * The event with one attribute, e.g. ("tab", "首页").
	 */
	public void onEvent(Context context, ENUM_EVENT_ID id, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(context, id.name(), map);
	}
}

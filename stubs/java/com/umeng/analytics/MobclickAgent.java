/*
 * Stand-in (替身) for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which no
 * registry serves. It keeps nothing and sends nothing: every method is a no-op with the
 * signature the app calls.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 友盟统计 (替身): 页面、会话和事件统计都不记录、不上报。
 */
public class MobclickAgent {

    /** 会话开始 (Activity.onResume 时调用) */
    public static void onResume(Context context) {
    }

    /** 会话暂停 (Activity.onPause 时调用) */
    public static void onPause(Context context) {
    }

    /** 页面开始 */
    public static void onPageStart(String pageName) {
    }

    /** 页面结束 */
    public static void onPageEnd(String pageName) {
    }

    /** 自定义事件 */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}

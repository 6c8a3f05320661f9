/*
 * Sends messages to Logcat under one tag. In release builds BuildConfig.DEBUG is false, so every
 * call returns at once.
 */
package cc.mellanor.utils;

import android.util.Log;

import cc.rs.rrzh.BuildConfig;

/**
 * 调试日志，只在 debug 版输出
 */
public class Logs {
    private static final String TAG = "rrzh";

    /**
     * @param type 1 普通信息，其他为错误
     */
    public static void show(int type, String msg) {
        if (!BuildConfig.DEBUG) {
            return;
        }
        // Any type other than 1, such as 2, logs at error level.
        if (type == 1) {
            Log.i(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}

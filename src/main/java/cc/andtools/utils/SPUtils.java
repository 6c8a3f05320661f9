/*
 * Wraps one private SharedPreferences file in static string, boolean and int getters and setters.
 * init must run first, because every other method reads the static sp field, which is null before
 * init.
 */
package cc.andtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: 调用前需先在 Application.onCreate 中调用 init(Context)。
 * 所有值存在同一个文件里。
 */
public class SPUtils {
    private static final String FILE_NAME = "andtools_sp";
    private static SharedPreferences sp;

    /** 用应用上下文打开存储文件, 在 Application.onCreate 中调用一次 */
    public static void init(Context context) {
        // The application context is used so the static field does not keep an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously and returns at once, and later reads in this process
        // see the new value right away.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}

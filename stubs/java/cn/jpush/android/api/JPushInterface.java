/*
 * Stand-in (替身) for the JPush SDK's cn.jpush.android.api.JPushInterface, which no registry
 * serves. It keeps the alias and whether push is stopped, receives nothing and shows no
 * notification. setAlias answers its callback with success (code 0) on the main thread. The alias
 * set last is kept for tests (alias()).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 极光推送入口
 */
public class JPushInterface {
    private static String alias;
    private static boolean stopped;

    /** 设置别名 (setAlias 不带标签, 回调的 tags 为 null) */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    /** 最近设置的别名 (替身留给测试看) */
    public static String alias() {
        return alias;
    }

    /** 停止推送 */
    public static void stopPush(Context context) {
        stopped = true;
    }

    /** 恢复推送 */
    public static void resumePush(Context context) {
        stopped = false;
    }

    /** 清除通知栏里极光的通知 (替身不发通知, 没有要清除的) */
    public static void clearAllNotifications(Context context) {
    }
}

/*
 * Keeps one static Toast, built from the application context saved by init, and reuses it for
 * every message. Each call sets its text and duration and shows it again rather than creating
 * another toast.
 */
package cc.andtools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具: 调用前需先在 Application.onCreate 中调用 init(Context)。
 * 同一个 Toast 重复使用, 新消息会替换正在显示的消息。
 */
public class ToastUtils {
    private static Context mContext;
    private static Toast mToast;

    /** 保存应用上下文, 在 Application.onCreate 中调用一次 */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 短时间显示 */
    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** 长时间显示 */
    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // The first call creates the Toast with mContext, so init must have run before any show
        // call.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}

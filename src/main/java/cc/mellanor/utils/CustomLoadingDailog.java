/*
 * Shows a loading spinner that cannot be cancelled, in two ways: a static show/dismiss pair that
 * manages one shared dialog, and instances that each own a dialog. Both paths build the dialog
 * through create with the same theme and layout.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;

import cc.rs.rrzh.R;

/**
 * 加载中的转圈对话框，不能取消。
 * 静态 show(activity) / dismiss() 共用一个对话框；new 出来的实例用 show() / diss()。
 */
public class CustomLoadingDailog {

    /** 静态 show/dismiss 共用的对话框 */
    private static Dialog loading;

    /**
     * Built once in the constructor. show and diss only toggle it and check isShowing first, so
     * repeated calls do nothing.
     */
    private Dialog dialog;

    public CustomLoadingDailog(Activity activity) {
        dialog = create(activity);
    }

    /** 显示本实例的对话框 */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** 关闭本实例的对话框 */
    public void diss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 在 activity 上显示共用的对话框；之前显示的先关掉。
     */
    public static void show(Activity activity) {
        // Closes any spinner from an earlier show(activity), even one on another activity, so at
        // most one shared spinner is up at a time.
        dismiss();
        loading = create(activity);
        loading.show();
    }

    /** 关闭共用的对话框 */
    public static void dismiss() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared so the field never keeps a closed dialog or its activity.
        loading = null;
    }

    private static Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }
}

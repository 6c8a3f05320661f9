/*
 * Builds custom prompts with one or two buttons. The private show creates an AlertDialog, swaps in
 * the alertdialog layout and fills in the text. Each public getDialog variant then attaches its
 * own confirm action through setClick. The variants differ only in what confirm does: start an
 * intent through BackUtils, go back through BackUtils.onBack, start an intent directly, or just
 * close. Every confirm action dismisses the dialog first.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.rs.rrzh.R;

/**
 * 提示框（布局 alertdialog：msg_tv 提示文字，ok_tv 确定，cancel_tv 取消）
 */
public class LoginPrompt {

    /**
     * 两个按钮，确定后跳到 intent（如去登录、去充值、去认证）
     */
    public static void getDialog(final Activity activity, String msg, String ok, String cancel, final Intent intent) {
        final AlertDialog dialog = show(activity, msg, ok, cancel);
        setClick(dialog, R.id.ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed before navigation, so it does not outlive the page it was
                // shown on.
                BackUtils.startActivity(activity, intent);
            }
        });
    }

    /**
     * 两个按钮，确定后放弃编辑，关闭当前页面
     */
    public static void getDialog0(final Activity activity, String msg, String ok, String cancel) {
        final AlertDialog dialog = show(activity, msg, ok, cancel);
        setClick(dialog, R.id.ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing comes first here too, since leaving the page would otherwise leave
                // the dialog attached to a closing activity.
                BackUtils.onBack(activity);
            }
        });
    }

    /**
     * 两个按钮，确定后执行 intent（如拨打电话），没有页面切换动画
     */
    public static void getDialog01(final Activity activity, String msg, String ok, String cancel, final Intent intent) {
        final AlertDialog dialog = show(activity, msg, ok, cancel);
        setClick(dialog, R.id.ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A plain startActivity, so an implicit intent such as a dial action works without
                // a target page of this app.
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 一个按钮，不能取消，确定后跳到 intent（如账号被禁后去登录、发布前的须知）
     */
    public static void getDialog2(final Activity activity, String msg, String ok, final Intent intent) {
        final AlertDialog dialog = show(activity, msg, ok, null);
        // Neither the back key nor a tap outside can close it, so confirm is the only way out.
        dialog.setCancelable(false);
        setClick(dialog, R.id.ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BackUtils.startActivity(activity, intent);
            }
        });
    }

    /**
     * 一个按钮，只作提示
     */
    public static void getDialog3(Activity activity, String msg, String ok) {
        // Unlike getDialog2, this one stays cancelable, so back or a tap outside also closes it.
        final AlertDialog dialog = show(activity, msg, ok, null);
        setClick(dialog, R.id.ok_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示提示框；cancel 为 null 时不显示取消按钮，取消按钮只关闭提示框
     */
    private static AlertDialog show(Activity activity, String msg, String ok, String cancel) {
        // create() gives a bare dialog; its content comes from the custom layout set below.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // 要在 show() 之后设置，show() 会装上 AlertDialog 自己的布局
        Window window = dialog.getWindow();
        // This replaces the whole window content, so the Builder's own title and buttons are never
        // used.
        window.setContentView(R.layout.alertdialog);
        ((TextView) window.findViewById(R.id.msg_tv)).setText(msg);
        ((TextView) window.findViewById(R.id.ok_tv)).setText(ok);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        // Null hides the button entirely; an empty string would still show a blank button that can
        // be tapped.
        if (cancel == null) {
            cancel_tv.setVisibility(View.GONE);
        } else {
            cancel_tv.setText(cancel);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * Looks the view up in the dialog window, so it works only after show has installed the
     * layout.
     */
    private static void setClick(AlertDialog dialog, int id, View.OnClickListener listener) {
        dialog.getWindow().findViewById(id).setOnClickListener(listener);
    }
}

/*
 * Static helpers that show a centered Toast whose whole view is inflated from a custom layout,
 * with the message put into that layout's message TextView. showToast uses the toastutils layout
 * for a short time; showTSToast uses dialog_zhongcai for a long time.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.rs.rrzh.R;

public class ViewToast {
    public static void showToast(Context context, String message) {
        View mView = LayoutInflater.from(context).inflate(R.layout.toastutils, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.message);
        mTextView.setText(message);
        // Built with the constructor rather than makeText, so setView supplies its only content.
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(mView);
        toastStart.show();
    }

    public static void showTSToast(Context context, String message) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_zhongcai, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.message);
        mTextView.setText(message);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(mView);
        toastStart.show();
    }
}

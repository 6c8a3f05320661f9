/*
 * One Toast and one inflated custom_toast view live in static fields shared by all callers.
 * getInstace creates them lazily and records the context; showShort builds them from that stored
 * context if needed, writes the message into message_tv and shows it. With neither a Toast nor a
 * stored context, showShort does nothing.
 */
package cc.andtools.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.zsw.andtools.R;

public class CustomToast {
	public static Context mContext;
	
	public static View view;
	
	public static Toast myToast = null;
	
	public static Toast getInstace(Context context) {
		if (myToast == null) {
			myToast = new Toast(context);
			view = LayoutInflater.from(context).inflate(
					R.layout.custom_toast, null);
		}
		// The stored context is replaced on every call, but the Toast and view keep the context
		// they were first built with.
		mContext = context;
		return myToast;
	}

	public static void showShort(String msg) {
		if (myToast == null && mContext != null) {
			myToast = new Toast(mContext);
			view = LayoutInflater.from(mContext).inflate(
					R.layout.custom_toast, null);
		}
		if (myToast != null) {
			TextView message = (TextView) view.findViewById(R.id.message_tv);
			message.setText(msg);
			myToast.setDuration(Toast.LENGTH_SHORT);
			myToast.setView(view);
			myToast.show();
		}

	}
}

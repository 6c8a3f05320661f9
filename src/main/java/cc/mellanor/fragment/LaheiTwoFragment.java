/*
 * Shows one count in num_tv. The value comes either from setNum before the view exists or from a
 * broadcast with action "LaHeiTwo2", whose "lahei" extra is stored and shown again.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.mellanor.base.BaseFragment;
import cc.rs.rrzh.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiTwoFragment extends BaseFragment {

	@ViewInject(R.id.num_tv)
	private TextView num_tv;
		
	/**
	 * Holds the last count received; it stays null until setNum or the receiver sets it.
	 */
	private String num;
	private MessageReceiver mMessageReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_laheitwo, null);
		x.view().inject(this, view);
		registerMessageReceiver();
		initUI();
		return view;
	}

	private void initUI() {
		// A null or empty count is shown as "0".
		num_tv.setText(TextUtils.isEmpty(num) ? "0" : num);
	}
	
	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The priority only affects ordered broadcasts, where this receiver runs before
		// lower-priority ones.
		filter.setPriority(1000);
		filter.addAction("LaHeiTwo2");
		// The receiver is registered on the host activity, so onDestroy must unregister it from
		// that same activity.
		activity.registerReceiver(mMessageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again because onReceive takes any intent passed to it.
			if (TextUtils.equals("LaHeiTwo2", intent.getAction())) {
				num = intent.getStringExtra("lahei");
				initUI();
			}
		}
	}
	
	/**
	 * This only stores the value; it reaches the screen at the next initUI, which runs in
	 * onCreateView or on a broadcast.
	 */
	public void setNum(String num) {
		this.num = num;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(mMessageReceiver);
	}
}

/*
 * Shows a full-width action menu of one to four option rows plus a cancel row. The method called
 * (show_01 to show_04) picks the layout, and Type picks the row labels. A Type that matches no
 * branch leaves the layout's own text. All four methods store the listener, then share getDialog
 * for window setup and onClick for results. onClick closes the dialog and reports the tapped row
 * as an index from 0 to 3.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.rrzh.R;

public class TousuDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog;
	/**
	 * Replaced on every show_ call, so clicks from any row reach only the most recently passed
	 * listener.
	 */
	private OnItemClickListener onItemClickListener;
	
	
	public TousuDialog(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * One option row; Type 1 to 5 sets its label.
	 */
	public void show_01(int Type,OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_01, null);
		TextView one_tv=(TextView) view.findViewById(R.id.one_tv);
		TextView cancel_tv=(TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type==1){
			one_tv.setText("查看投诉");
		}else if(Type==2){
			one_tv.setText("退单");
		}else if(Type==3){
			one_tv.setText("查看截图");
		}else if(Type==4){
			one_tv.setText("拉黑租客");
		}else if(Type==5){
			one_tv.setText("再租一次");
		}
		getDialog(view);
	}
	
	/**
	 * Two option rows; Type 1 to 6 sets both labels.
	 */
	public void show_02(int Type,OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_02, null);
		TextView one_tv=(TextView) view.findViewById(R.id.one_tv);
		TextView two_tv=(TextView) view.findViewById(R.id.two_tv);
		TextView cancel_tv=(TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type==1){
			one_tv.setText("查看投诉");
			two_tv.setText("撤销投诉");
		}else if(Type==2){
			one_tv.setText("查看投诉");
			two_tv.setText("拉黑租客");
		}else if(Type==3){
			one_tv.setText("查看截图");
			two_tv.setText("退单");
		}else if(Type==4){
			one_tv.setText("拉黑租客");
			two_tv.setText("投诉");
		}else if(Type==5){
			one_tv.setText("查看截图");
			two_tv.setText("拉黑租客");
		}else if(Type==6){
			one_tv.setText("查看截图");
			two_tv.setText("拉黑");
		}
		
		getDialog(view);
	}
	
	/**
	 * Three option rows; Type 1 to 3 sets the labels.
	 */
	public void show_03(int Type,OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_03, null);
		TextView one_tv=(TextView) view.findViewById(R.id.one_tv);
		TextView two_tv=(TextView) view.findViewById(R.id.two_tv);
		TextView three_tv=(TextView) view.findViewById(R.id.three_tv);
		TextView cancel_tv=(TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		three_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type==1){
			one_tv.setText("查看投诉");
			two_tv.setText("撤销投诉");
			three_tv.setText("拉黑租客");
		}else if(Type==2){
			one_tv.setText("查看截图");
			two_tv.setText("拉黑租客");
			three_tv.setText("投诉");
		}else if(Type==3){
			one_tv.setText("查看投诉");
			two_tv.setText("拉黑");
			three_tv.setText("查看截图");
		}
		getDialog(view);
		
	}
	
	/**
	 * Four option rows; Type 1 or 2 sets the labels.
	 */
	public void show_04(int Type,OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_04, null);
		TextView one_tv=(TextView) view.findViewById(R.id.one_tv);
		TextView two_tv=(TextView) view.findViewById(R.id.two_tv);
		TextView three_tv=(TextView) view.findViewById(R.id.three_tv);
		TextView four_tv=(TextView) view.findViewById(R.id.four_tv);
		TextView cancel_tv=(TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		three_tv.setOnClickListener(this);
		four_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type==1){
			one_tv.setText("查看截图");
			two_tv.setText("拉黑租客");
			three_tv.setText("退单");
			four_tv.setText("投诉");
		}else if(Type==2){
			one_tv.setText("查看投诉");
			two_tv.setText("撤销投诉");
			three_tv.setText("拉黑");
			four_tv.setText("查看截图");
		}
		getDialog(view);
	}
	
	/**
	 * Builds a new Dialog on every call and overwrites the field, so onClick can dismiss only the
	 * latest one.
	 */
	private void getDialog(View view){
		dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A vertical offset equal to the display height, with full width and content height set
		// next.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
	}

	public interface OnItemClickListener {
		public void onItemClickListener(int postion, View v);
	}
	
	public void onClick(View v) {
		// Runs before the switch, so every tap, cancel included, closes the dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		int postion = 0;
		switch (v.getId()) {
		case R.id.cancel_tv:
			// Cancel leaves without calling the listener.
			return;
		// Rows map top to bottom to indices 0 to 3. A view id not listed keeps the default 0 and
		// still reaches the listener.
		case R.id.one_tv:
			postion = 0;
			break;
		case R.id.two_tv:
			postion = 1;
			break;
		case R.id.three_tv:
			postion = 2;
			break;
		case R.id.four_tv:
			postion = 3;
			break;
		}

		if (onItemClickListener != null) {
			onItemClickListener.onItemClickListener(postion, v);
		}
	}
}

/*
 * Builds bottom-anchored action menus for goods and shelf entries. Each show method inflates a
 * two-, three- or four-row layout, labels the rows by a Type code and passes the view to
 * getDialog, which shows it full width at the bottom with a window animation. Every row shares one
 * click handler, which closes the dialog and reports the row to the listener as a 0-based
 * position; the cancel row only closes the menu. Each show call overwrites the listener field, so
 * only the most recent caller is notified.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.rs.rrzh.R;

public class RentGoodsDialog implements View.OnClickListener{
	
	private Activity activity;
	private OnItemClickListener onItemClickListener;
	private Dialog dialog;
	
	public RentGoodsDialog(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Type 1 colours the first row red as the delete row, with an edit row under it. Type 2 gives
	 * a take-down row and a code row. Any other Type leaves the layout's own texts.
	 */
	public void show_02(int Type, final OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_02, null);
		TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
		TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type == 1){
			one_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			one_tv.setText("删除商品");
			two_tv.setText("编辑");
		}else if(Type == 2){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
		}
		getDialog(view);
	}
	/**
	 * Types 1 to 7 choose the three labels, and in Types 1, 6 and 7 the delete row is coloured
	 * red. The listener receives only a row index, so one position can mean different actions:
	 * position 1 is delete for Type 1 but edit for Type 2.
	 */
	public void show_03(int Type, final OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_03, null);
		TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
		TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
		TextView three_tv = (TextView) view.findViewById(R.id.three_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		three_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type == 1){
			one_tv.setText("上架");
			two_tv.setText("删除商品");
			two_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			three_tv.setText("编辑");
		}else if(Type == 2){
			one_tv.setText("下架");
			two_tv.setText("编辑");
			three_tv.setText("生成上号码");
		}else if(Type == 3){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
			three_tv.setText("购买货架置顶");
		}else if(Type == 4){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
			three_tv.setText("开启到时不下线");
		}else if(Type == 5){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
			three_tv.setText("关闭到时不下线");
		}else if(Type == 6){
			one_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			one_tv.setText("删除商品");
			two_tv.setText("编辑");
			three_tv.setText("开启到时不下线");
		}else if(Type == 7){
			one_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			one_tv.setText("删除商品");
			two_tv.setText("编辑");
			three_tv.setText("关闭到时不下线");
		}
		getDialog(view);
	}
	
	/**
	 * Types 1 and 2 differ only in whether the fourth row opens or closes the setting, and so do
	 * Types 3 and 4. Other values leave the layout texts unchanged.
	 */
	public void show_04(int Type, final OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_04, null);
		TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
		TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
		TextView three_tv = (TextView) view.findViewById(R.id.three_tv);
		TextView four_tv = (TextView) view.findViewById(R.id.four_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		three_tv.setOnClickListener(this);
		four_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		if(Type == 1){
			one_tv.setText("上架");
			two_tv.setText("删除商品");
			two_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			three_tv.setText("编辑");
			four_tv.setText("开启到时不下线");
		}else if(Type == 2){
			one_tv.setText("上架");
			two_tv.setText("删除商品");
			two_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			three_tv.setText("编辑");
			four_tv.setText("关闭到时不下线");
		}else if(Type == 3){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
			three_tv.setText("购买货架置顶");
			four_tv.setText("开启到时不下线");
		}else if(Type == 4){
			one_tv.setText("下架");
			two_tv.setText("生成上号码");
			three_tv.setText("购买货架置顶");
			four_tv.setText("关闭到时不下线");
		}
		getDialog(view);
	}
	
	/**
	 * A fixed two-row menu: position 0 is the unbind row and position 1 is the renew row; it has
	 * no Type code.
	 */
	public void show_huojia(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_02, null);
		TextView one_tv = (TextView) view.findViewById(R.id.one_tv);
		TextView two_tv = (TextView) view.findViewById(R.id.two_tv);
		TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
		one_tv.setOnClickListener(this);
		two_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		one_tv.setText("解绑");
		two_tv.setText("续买");
		getDialog(view);
	}
	
	/** 获取Dialog */
	private void getDialog(View view) {
		// A new Dialog is created on every show and replaces the field, so onClick can only close
		// the most recent one.
		dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsets the window by the display height so it sits at the bottom edge, and spans the
		// full screen width.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is closed before the listener runs, so a listener that opens another menu
		// starts after this one has closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Defaults to 0, so a view whose id matches no case is reported as position 0.
		int postion = 0;
		switch (v.getId()) {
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
		case R.id.cancel_tv:
			// Cancel returns before the listener call, so callers are never told about a cancel.
			return;
		}
		if (onItemClickListener != null) {
			onItemClickListener.onItemClickListener(postion, v);
		}
	}
	
	/**
	 * Row callback; position runs from 0 for one_tv to 3 for four_tv.
	 */
	public interface OnItemClickListener{
		void onItemClickListener(int position,View view);
	}
}

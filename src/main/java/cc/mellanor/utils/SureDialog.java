/*
 * Shows a centred confirmation popup with a message, yes and no buttons and an optional text
 * field; subclasses supply what the two buttons do. The constructor takes the activity window and
 * its attributes before init builds the popup, so everything is ready once construction ends. The
 * same params object gets a 0.5 dim amount and is written back to the activity window both on show
 * and on dismiss.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.rrzh.R;

import org.xutils.common.util.DensityUtil;

public abstract class SureDialog {

	private TextView nameYes, nameNo;
	private EditText edit_et;
	private Context mContext;
	private LayoutInflater mInflater;
	private PopupWindow mPopupWindow;
	WindowManager windowManager;
	Window window;
	WindowManager.LayoutParams params;
	private View anchor;
	private TextView content;

	public SureDialog(Activity context, View anchor) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.anchor = anchor;
		windowManager = context.getWindowManager();
		window = context.getWindow();
		// This is the window's own attributes object: init edits its dimAmount, and setAttributes
		// reapplies it later.
		params = context.getWindow().getAttributes();
		init();
	}

	public void init() {
		View view = mInflater.inflate(R.layout.sure_dialog, null);
		params.dimAmount = 0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		nameYes = (TextView) view.findViewById(R.id.yes);
		nameNo = (TextView) view.findViewById(R.id.no);
		edit_et = (EditText) view.findViewById(R.id.edit_et);
		content = (TextView) view.findViewById(R.id.intro_yes_no);
		nameYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Neither button closes the popup itself; a subclass must call dismiss() from
				// onYesClick or onNoClick to close it.
				onYesClick();
			}
		});

		nameNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onNoClick();
			}
		});
		// The width is the screen width minus 40 dp, for example 1080 - 120 = 960 px at density 3;
		// the same value is set again by setWidth below.
		mPopupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(mContext)-DensityUtil.dip2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Reapplies the stored params whenever the popup closes, whether through dismiss()
				// or an outside touch.
				window.setAttributes(params);
			}
		});

		mPopupWindow.setWidth(ScreenUtils.getScreenWidth(mContext)-DensityUtil.dip2px(40));
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	public void show() {
		// Centres the popup in the window that holds the anchor view; the anchor is used only to
		// find that window.
		mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		window.setAttributes(params);
	}

	public void setYes(String text) {
		nameYes.setText(text);
	}

	public void setNo(String text) {
		nameNo.setText(text);
	}
	
	/**
	 * This only makes the text field visible; getEdit returns its trimmed text, so input of only
	 * spaces gives an empty string.
	 */
	public void setEdit() {
		edit_et.setVisibility(View.VISIBLE);
	}

	public String getEdit() {
		return edit_et.getText().toString().trim();
	}
	
	public void setContent(String text) {
		content.setText(text);
	}
	public void setContent(SpannableStringBuilder text) {
		content.setText(text);
	}

	public abstract void onYesClick();

	public abstract void onNoClick();

	public void dismiss() {
		// Does nothing if the popup is not showing, so calling it twice is harmless.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

}

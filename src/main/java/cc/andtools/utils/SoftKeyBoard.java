/*
 * Static helpers that open, close or toggle the soft keyboard through InputMethodManager, acting
 * either on the current input state or on a given view.
 */
package cc.andtools.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/*
 * 软键盘显示工具集合
 */
public class SoftKeyBoard {
	// 设置软键盘状态 打开或者收起软键盘
	public static void ShowAndHide(Context Context) {
		InputMethodManager imm = (InputMethodManager) Context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	// 打开软键盘
	public static void ShowInputMethod(View v){
		// The view is made focusable and focused first, because showSoftInput targets the view
		// that has input focus.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) v.getContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
	// 关闭软键盘
	public static void HideInputMethod(View v){
		// Focusability is removed before hiding; the hide request uses the view's window token, so
		// the view must be attached to a window.
		v.setFocusable(false);
		v.setFocusableInTouchMode(false);
		v.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) v
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}

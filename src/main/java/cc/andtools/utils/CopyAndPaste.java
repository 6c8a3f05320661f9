/*
 * Static clipboard and package helpers: Copy puts a plain-text clip on the system clipboard and
 * reports the outcome through ToastUtils. Paste reads the current clipboard text back.
 * isQQClientAvailable scans the installed packages for one fixed package name.
 */
package cc.andtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class CopyAndPaste {
    /**
	 * 复制文本
	 */
	@SuppressWarnings("deprecation")
	public static void Copy(String Copy_str,Context Context) {
		// 创建Clipboard实例，通过getSystemService获取
		ClipboardManager cmb = (ClipboardManager) Context
		// 通过getSystemService获取
        .getSystemService(Context.CLIPBOARD_SERVICE);
		// The label "TAG" only describes the clip; the copied content is Copy_str.
		ClipData clip = ClipData.newPlainText("TAG", Copy_str);  
		cmb.setPrimaryClip(clip);
		String Copy_Success = cmb.getPrimaryClip().toString().trim();
		if (Copy_Success != null && Copy_Success != "") {
			ToastUtils.showShort("复制成功");
		}else{
			ToastUtils.showShort("复制失败");
		}
	}
	/**
	 * 粘贴文本
	 */
	@SuppressWarnings("deprecation")
	public static String Paste(Context Context) {
		ClipboardManager cmb = (ClipboardManager) Context
		// 通过getSystemService获取
        .getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// No text on the clipboard yields an empty string rather than null; otherwise surrounding
		// whitespace is trimmed, so "  ab " pastes as "ab".
		return text == null ? "" : text.toString().trim();
	}
	/**
	 * 判断Android上是否有QQ
	 */
	public static boolean isQQClientAvailable(Context context) {
	    final PackageManager packageManager = context.getPackageManager();
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	    if (pinfo != null) {
	        // Linear scan over every installed package, returning true on the first exact name
	        // match and false if none match or the list is null.
	        for (int i = 0; i < pinfo.size(); i++) {
	            String pn = pinfo.get(i).packageName;
	            if (pn.equals("com.tencent.mobileqq")) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
}

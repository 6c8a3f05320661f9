/*
 * Reads the current display metrics from a Context's resources to convert dp to pixels and to
 * report the display's width and height in pixels.
 */
package cc.andtools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    /** dp 转 px (四舍五入) */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive product to the nearest pixel, e.g. 11
        // dp at density 1.5 is 16.5, plus 0.5 is 17.0, cast to 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 屏幕宽度 (px) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 设备宽度 (px) */
    public static int getDeviceWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 设备高度 (px) */
    public static int getDeviceHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

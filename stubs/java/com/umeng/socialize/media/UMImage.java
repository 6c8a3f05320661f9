/*
 * Stand-in (替身) for the Umeng share SDK's com.umeng.socialize.media.UMImage, which no registry
 * serves. It only keeps the image it is given (a resource id or a bitmap).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享的图片
 */
public class UMImage {
    private int resId;
    private Bitmap bitmap;

    /** 资源文件图片 */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    /** 位图图片 */
    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap != null ? "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() : "res " + resId;
    }
}

/*
 * Stand-in (替身) for com.ant.liao.GifView, a GIF view library that no registry serves. A plain
 * ImageView: it shows the GIF resource it is given (its first frame).
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示 GIF 图片的 View
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置要显示的 GIF 资源 */
    public void setGifImage(int resId) {
        setImageResource(resId);
    }
}

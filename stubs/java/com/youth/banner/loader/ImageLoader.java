/*
 * Stand-in (替身) for com.youth.banner.loader.ImageLoader of the 1.4-style Banner API (the
 * registry serves only Banner 2.x, whose API differs): the app subclasses it to make and fill
 * each page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载器, Banner 每页调用一次 createImageView 和 displayImage
 */
public abstract class ImageLoader {

    /** 把 path 指定的图片显示到 imageView */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** 创建一页的 ImageView */
    public abstract ImageView createImageView(Context context);
}

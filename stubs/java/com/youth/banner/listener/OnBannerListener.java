/*
 * Stand-in (替身) for com.youth.banner.listener.OnBannerListener of the 1.4-style Banner API
 * (the registry serves only Banner 2.x, whose API differs): the click callback the app implements.
 */
package com.youth.banner.listener;

/**
 * 轮播图点击回调
 */
public interface OnBannerListener {
    /** position: 被点击的图片在 setImages 列表里的位置 */
    void OnBannerClick(int position);
}

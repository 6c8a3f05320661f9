/*
 * Stand-in (替身) for com.youth.banner.Transformer of the 1.4-style Banner API (the registry
 * serves only Banner 2.x, whose API differs): the page animations the app names.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图翻页动画
 */
public class Transformer {

    /** 手风琴: 翻走的页面向边上收起, 翻进的页面从边上展开 */
    public static final ViewPager.PageTransformer Accordion = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
        }
    };
}

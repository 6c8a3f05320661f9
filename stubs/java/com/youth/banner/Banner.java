/*
 * Stand-in (替身) for com.youth.banner.Banner of the 1.4-style Banner API (the registry serves
 * only Banner 2.x, whose API differs). A small working ViewPager: one ImageView per image, made
 * and filled by the ImageLoader; a click calls OnBannerListener.OnBannerClick(position); after
 * start() it turns to the next page every delay time, back to the first after the last.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class Banner extends ViewPager {
    private List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;

    /** 自动翻到下一页 */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 图片列表 (复制一份, 调用方之后改自己的列表不影响轮播图) */
    public Banner setImages(List<?> imageUrls) {
        images = new ArrayList<Object>(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** 翻页动画 */
    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        setPageTransformer(true, transformer);
        return this;
    }

    /** 自动翻页的间隔, 毫秒 */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** 按当前设置显示图片, 多于一张时开始自动翻页 */
    public Banner start() {
        removeCallbacks(autoPlay);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a click here throws a NullPointerException in this
                        // stub, unlike Banner 1.4, which attaches the click handler only when a
                        // listener has been set.
                        listener.OnBannerClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (images.size() > 1) {
            postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}

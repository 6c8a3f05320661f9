/*
 * Stand-in (替身) for com.BGM.BGARefreshLayout, the app's copy of the BGA refresh layout, which
 * no registry serves. It hands on to the served cn.bingoogolapple.refreshlayout.BGARefreshLayout
 * (bga-refreshlayout 1.1.7); only the delegate is named after this class, so that the app's
 * callbacks receive a com.BGM.BGARefreshLayout.
 */
package com.BGM;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局
 */
public class BGARefreshLayout extends cn.bingoogolapple.refreshlayout.BGARefreshLayout {

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新、加载更多的代理. 被调用的是这里的两个方法; 接受 bga 布局的两个方法把 com.BGM 的布局交给它们.
     */
    public interface BGARefreshLayoutDelegate extends cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate {

        /** 开始刷新 */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** 开始加载更多, 返回 false 表示没有更多数据 */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);

        @Override
        default void onBGARefreshLayoutBeginRefreshing(cn.bingoogolapple.refreshlayout.BGARefreshLayout refreshLayout) {
            onBGARefreshLayoutBeginRefreshing((BGARefreshLayout) refreshLayout);
        }

        @Override
        default boolean onBGARefreshLayoutBeginLoadingMore(cn.bingoogolapple.refreshlayout.BGARefreshLayout refreshLayout) {
            return onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) refreshLayout);
        }
    }
}

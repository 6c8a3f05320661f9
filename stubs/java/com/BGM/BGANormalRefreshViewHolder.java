/*
 * Stand-in (替身) for com.BGM.BGANormalRefreshViewHolder, the app's copy of the BGA refresh
 * layout, which no registry serves. It hands on to the served
 * cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder (bga-refreshlayout 1.1.7).
 */
package com.BGM;

import android.content.Context;

/**
 * 默认的下拉刷新、上拉加载更多样式
 */
public class BGANormalRefreshViewHolder extends cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}

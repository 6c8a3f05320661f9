/*
 * Measures a ListView at the full height of all its rows, like the grid version. It also exposes a
 * public isOnMeasure flag that is set in onMeasure and cleared when onLayout starts, which
 * adapters can read to tell measuring passes from real layout.
 */
package cc.andtools.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可放在 ScrollView 中的 ListView: 高度按全部内容测量, 自身不滚动。
 * isOnMeasure 在测量期间为 true, 适配器可据此跳过只为测量而做的绑定。
 */
public class MyListView extends ListView {
    /** 正在测量 (onMeasure 到 onLayout 之间) */
    public boolean isOnMeasure;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // AT_MOST with a near-unlimited size lets the list report the sum of all its rows. The
        // shift keeps the size within the MeasureSpec size bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}

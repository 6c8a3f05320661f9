/*
 * A ListView with normal measuring plus an isOnMeasure flag. The flag turns true in onMeasure and
 * false at the start of onLayout, letting an adapter tell measure-only getView calls from real
 * ones.
 */
package cc.andtools.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 普通 ListView, 另外用 isOnMeasure 标出测量期间,
 * 让适配器在测量时跳过重复的数据绑定 (如图片加载)。
 */
public class NoRepeatListView extends ListView {
    /** 正在测量 (onMeasure 到 onLayout 之间) */
    public boolean isOnMeasure;

    public NoRepeatListView(Context context) {
        super(context);
    }

    public NoRepeatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout, so views the list builds during layout see the flag false
        // and get fully bound.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}

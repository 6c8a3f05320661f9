/*
 * A ScrollView holding a vertical LinearLayout of fixed-height text rows, padded with OFFSET blank
 * rows at each end. It is sized to show exactly 2 * OFFSET + 1 rows, so scroll offset index *
 * itemHeight puts item index in the middle row. Rows are recolored as the wheel scrolls. After the
 * finger lifts, a delayed Runnable polls the scroll position until it stops, snaps to the nearest
 * item and updates selectedIndex. setItems rebuilds the rows and resets the selection. setSeletion
 * moves without notifying the listener, while a snap to a different item does notify it.
 */
package cc.andtools.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直滚动的一列 Item, 中间一行 (两条线之间) 为选中项。
 * 滚动停下后对齐到最近的一项, 选中项改变时回调 OnWheelViewListener。
 */
public class WheelView extends ScrollView {
    /** 选中项上下各显示几项 */
    private static final int OFFSET = 1;
    private static final int COLOR_SELECTED = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_NORMAL = Color.rgb(0xBB, 0xBB, 0xBB);

    private final LinearLayout container;
    private final Paint linePaint = new Paint();
    /**
     * One row's height in pixels, 40 dp at the screen density, set once in the constructor; every
     * scroll offset the code sets is a multiple of it.
     */
    private final int itemHeight;
    /**
     * A copy of the list passed to setItems, so later changes to the caller's list don't reach the
     * wheel.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Index into items, not into the container's children, which are shifted by OFFSET.
     */
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    /** 抬手后每隔一段时间检查一次, 滚动停下时对齐并确定选中项 */
    private final Runnable scrollStopCheck = new Runnable() {
        // The scroll position seen on the previous check. It is -1 between runs, so the first
        // check after a touch always reschedules once.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Still moving since the last check, so check again in 50 ms; only two equal readings
            // in a row count as stopped.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Rounds to the nearest row and clamps into the item range. With itemHeight 120 and
            // scrollY 290, round(2.417) is 2, so it snaps to 240. With no items the upper bound is
            // -1, and max keeps the index at 0.
            int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) y / itemHeight)));
            smoothScrollTo(0, index * itemHeight);
            // The empty check keeps items.get off an empty list, and the listener hears only about
            // a change, not a snap back to the same item.
            if (index != selectedIndex && !items.isEmpty()) {
                selectedIndex = index;
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(index, items.get(index).getName());
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // e.g. density 3 gives 120 px per row.
        itemHeight = Math.round(40 * density);
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        linePaint.setStrokeWidth(Math.max(1, density));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The single direct child a ScrollView allows; all rows go inside it.
        addView(container);
    }

    /** 设置全部选项, 选中第一项 */
    public void setItems(List<Item> list) {
        items = new ArrayList<>(list);
        container.removeAllViews();
        // OFFSET blank rows before and after the items let the first and last items scroll into
        // the middle row.
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView(""));
        }
        for (Item item : items) {
            container.addView(createItemView(item.getName()));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView(""));
        }
        // Resets to item 0 without notifying the listener, even when the list is empty.
        setSeletion(0);
    }

    /** 选中第 position 项并滚动到它 (不回调监听) */
    public void setSeletion(final int position) {
        selectedIndex = position;
        updateColors(position);
        // Offsets count from the first item because the blank rows above it already fill the space
        // above the middle row.
        scrollTo(0, position * itemHeight);
        // 布局完成前 scrollTo 会被限制为 0, 布局后再滚一次
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    /** 当前选中项的文字 */
    public String getSeletedItem() {
        // With no items this returns an empty string rather than reading the list.
        return items.isEmpty() ? "" : items.get(selectedIndex).getName();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTextColor(COLOR_NORMAL);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return tv;
    }

    /** 第 index 项 (对应第 index + OFFSET 个子 View) 用深色, 其余浅色 */
    private void updateColors(int index) {
        // Child i holds item i - OFFSET, so the dark color lands on child index + OFFSET, the row
        // in the middle of the view.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index + OFFSET ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为 (2 * OFFSET + 1) 项
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolors from the raw scroll offset during scrolling, so the highlight follows the row
        // nearest the middle before any snap.
        updateColors(Math.round((float) t / itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // Only lifting or cancelling starts the stop check. Any pending check is removed first, so
        // only one poll loop runs at a time.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        // The lines are drawn after the content so they sit on top. The canvas handed to draw is
        // already shifted by the scroll offset, so adding getScrollY keeps them at OFFSET and
        // OFFSET + 1 row heights from the view's top, bordering the middle row.
        super.draw(canvas);
        // 选中区的上下两条线, 不随内容滚动
        float top = getScrollY() + itemHeight * OFFSET;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /** 滚动停下后选中项改变时回调 */
    public interface OnWheelViewListener {
        /**
         * selectedIndex counts from 0 among the items, and item is that item's name.
         */
        void onSelected(int selectedIndex, String item);
    }
}

/*
 * Shows one text tab per page of a bound ViewPager in a horizontal scroll view, with an underline
 * that follows the pager's scrolling. setViewPager builds the tab TextViews into tabsContainer and
 * registers pageListener. Scroll callbacks store currentTab and currentOffset, and onDraw reads
 * them to place the indicator. Selection callbacks recolor the tabs and scroll the strip toward
 * the selected tab. A tab click only calls setCurrentItem, and the result comes back through the
 * same listener; until setViewPager runs, the container is empty and nothing is drawn.
 */
package cc.andtools.flycotablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 绑定的标签栏: 标签文字取自 adapter 的 getPageTitle, 平分宽度 (放不下时可横向滚动);
 * 选中标签文字加深, 下方指示条随页面滑动; 点标签切换页面。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_NORMAL = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_INDICATOR = Color.rgb(0x3F, 0x9C, 0xFF);

    /**
     * This is the scroll view's only child. It holds one TextView per page in adapter order, so a
     * child index equals a page position, which onDraw and onPageSelected rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cached to turn dp into px: 12dp tab padding and a 2dp indicator height.
     */
    private final float density;
    private ViewPager viewPager;
    /**
     * The page whose tab the indicator starts from. onPageScrolled writes it and onDraw reads it.
     */
    private int currentTab;
    /**
     * The fraction of the way, from 0 up to but not including 1, that the indicator has moved from
     * currentTab toward currentTab + 1.
     */
    private float currentOffset;

    /** 跟随页面滑动移动指示条, 选中页改变时更新文字颜色并滚动标签栏 */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager passes the left one of the two pages visible during a drag. Dragging from
            // page 2 back to page 1 gives position 1, with the offset falling from near 1 to 0.
            currentTab = position;
            currentOffset = positionOffset;
            // Only requests a redraw. The indicator position is computed in onDraw from the two
            // fields just set.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
            View tab = tabsContainer.getChildAt(position);
            // Centers the tab by scrolling it half the leftover width from the left edge. A tab at
            // 300 with width 100 in a 400 px strip gives 300 - 150 = 150, so it shows at 150..250.
            // The scroll view clamps targets past either end.
            if (tab != null) {
                // 让选中的标签尽量居中
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Stretches tabsContainer to at least the viewport width, so the weighted tabs share the
        // visible width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default. Without this call the indicator is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(COLOR_INDICATOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 绑定 ViewPager (须先给它设置好 adapter), 按其页面建立标签 */
    public void setViewPager(ViewPager vp) {
        // Detaches from a previously bound pager, so rebinding leaves only the new pager driving
        // this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageListener);
        // The count and titles are read once here. Later adapter changes are not reflected until
        // setViewPager is called again.
        PagerAdapter adapter = vp.getAdapter();
        tabsContainer.removeAllViews();
        int padding = Math.round(12 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener, since the loop variable changes.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the container width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the indicator under the pager's current page with no offset, before any scroll
        // callback has arrived.
        currentTab = vp.getCurrentItem();
        currentOffset = 0;
        updateTabColors();
    }

    private void updateTabColors() {
        // Falls back to highlighting the first tab when no pager is bound.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index outside the children, such as when there are no
        // tabs yet, so nothing is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // 指示条在当前标签与下一个标签之间按滑动比例插值
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // An offset of 0 means the indicator sits exactly on currentTab. The last tab has no next
        // tab, so it never interpolates.
        if (next != null && currentOffset > 0) {
            // Example: the current tab spans 0..100 and the next spans 100..250. At offset 0.4,
            // left becomes 40 and right becomes 160.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // Trims a quarter of the width from each side, so the bar covers the middle half. For
        // 40..160 the inset is 30, giving a bar from 70 to 130.
        float inset = (right - left) / 4;
        float height = 2 * density;
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), indicatorPaint);
    }
}

/*
 * Lets one ListView row at a time be dragged left to reveal a fixed-width area at its right, by
 * scrolling the row view itself. dispatchTouchEvent follows each gesture through down, move and
 * up. It decides whether the gesture is a horizontal swipe, scrolls the touched row while the
 * finger drags, and on release animates the row open or shut, recording an open row in openedRow.
 * A touch outside the open row's revealed area only closes it, and swallow makes the rest of that
 * gesture a no-op. The adapter's data observer snaps every visible row closed.
 */
package cc.andtools.swipelistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可左滑的 ListView: 每行比列表宽出 getRightViewWidth() 的右侧部分 (由适配器布置在行的最右边),
 * 向左滑动时整行内容左移露出右侧部分, 松手后按滑动距离展开或收回。
 * 同时只展开一行; 点其它地方先收回展开的行; 数据变化时全部收回。
 */
public class SwipeListView extends ListView {
    /**
     * The revealed width in dp, converted to px once in the constructor.
     */
    private static final int RIGHT_WIDTH_DP = 80;

    private final int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scrollX when the finger went down, so a drag that starts on an open row continues
     * from rightViewWidth.
     */
    private int startScrollX;
    /** 手指按下的行 */
    private View touchedRow;
    /** 已展开的行 */
    private View openedRow;
    /**
     * Becomes true once a move is judged a horizontal drag and stays true until the next down.
     */
    private boolean swiping;
    /** 本次手势只用来收回展开的行 */
    private boolean swallow;
    private ListAdapter adapter;

    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            closeAll();
        }

        @Override
        public void onInvalidated() {
            closeAll();
        }
    };

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = Math.round(RIGHT_WIDTH_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 行右侧部分的宽度 (px) */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes no longer close this list's rows.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(closeOnChange);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swallow = false;
                downX = ev.getX();
                downY = ev.getY();
                // pointToPosition gives an adapter position. Subtracting the first visible
                // position turns it into a child index.
                int position = pointToPosition((int) downX, (int) downY);
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Closes when a row is open and the touch lands on another row or left of the
                // revealed strip. With density 3 the strip is 240 px, so on an open row whose
                // right edge is 1080, any x below 840 only closes it.
                if (openedRow != null
                        && (openedRow != touchedRow || downX < openedRow.getRight() - rightViewWidth)) {
                    // 点在展开行的右侧部分之外: 只收回
                    scrollRow(openedRow, 0);
                    openedRow = null;
                    swallow = true;
                    // Returning without calling super keeps the list and the rows from seeing this
                    // down, so no click or press follows.
                    return true;
                }
                startScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallow) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts only when the horizontal move passes the touch slop and exceeds
                // the vertical move. Otherwise events go on to the list, for example for vertical
                // scrolling.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // Keeps ancestors such as a pager from taking over the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 让列表和行取消按下状态, 不再触发点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // New scroll = start minus drag, clamped to 0..rightViewWidth. From 0,
                    // dragging 100 px left (dx = -100) gives 100. From an open 240, dragging 300
                    // right gives -60, which clamps to 0.
                    int x = Math.max(0, Math.min(rightViewWidth, startScrollX - (int) dx));
                    touchedRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallow) {
                    return true;
                }
                if (swiping) {
                    // Opens only past the halfway point: with a 240 px strip, 121 opens and 120
                    // closes.
                    boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
                    scrollRow(touchedRow, open ? rightViewWidth : 0);
                    openedRow = open ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void scrollRow(View row, int x) {
        ObjectAnimator.ofInt(row, "scrollX", x).setDuration(200).start();
    }

    /**
     * Snaps every visible row to 0 at once without animation. This runs on every data change or
     * invalidation.
     */
    private void closeAll() {
        openedRow = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
    }
}

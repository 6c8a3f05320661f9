/*
 * Puts every adapter row into a horizontal MenuRow that holds the row view followed by a menu of
 * text buttons, and lets one row at a time be dragged left to show that menu. setAdapter wraps the
 * caller's adapter in MenuAdapter, whose getView builds or reuses a MenuRow and, for new rows,
 * asks menuCreator to fill its SwipeMenu. dispatchTouchEvent detects a horizontal drag, scrolls
 * the touched MenuRow within its menu width, then animates it open or shut and records openedRow.
 * Clicking a menu item closes the row and passes the row position, its menu and the item index to
 * the listener.
 */
package cc.andtools.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 行可左滑出菜单的 ListView: 每行的菜单由 setMenuCreator 设置的 SwipeMenuCreator 创建,
 * 排在行内容的右边, 向左滑动露出; 点菜单项回调 OnMenuItemClickListener 并收回。
 * 同时只展开一行; 点其它地方先收回展开的行; 数据变化时全部收回。
 */
public class SwipeMenuListView extends ListView {
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private float downX;
    private float downY;
    /**
     * The touched row's scrollX at down, so dragging an open row continues from its menu width.
     */
    private int startScrollX;
    /** 手指按下的行 */
    private MenuRow touchedRow;
    /** 已展开的行 */
    private MenuRow openedRow;
    /**
     * Becomes true once a move is judged a horizontal drag and stays true until the next down.
     */
    private boolean swiping;
    /** 本次手势只用来收回展开的行 */
    private boolean swallow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 每行的内容由 adapter 提供, 再包上滑出菜单 */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row then comes back from getView as a MenuRow. getAdapter() returns the
        // MenuAdapter, whose getWrappedAdapter gives the original.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Menus are built only when a new MenuRow is created, so reused rows keep the menus from the
     * creator that was set back then.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swallow = false;
                downX = ev.getX();
                downY = ev.getY();
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Children that did not come from MenuAdapter, such as header or footer views, are
                // not MenuRows and cannot be swiped.
                touchedRow = child instanceof MenuRow ? (MenuRow) child : null;
                // A touch counts as inside the menu when it is within the open row's rightmost
                // menuWidth() px. Any other touch, or a touch on another row, only closes it.
                if (openedRow != null
                        && (openedRow != touchedRow || downX < openedRow.getRight() - openedRow.menuWidth())) {
                    // 点在展开行的菜单之外: 只收回
                    openedRow.smoothScrollTo(0);
                    openedRow = null;
                    swallow = true;
                    // Not passing the down to super keeps the list and rows from starting a press
                    // or click for this gesture.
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
                // A row whose menu has no width, for example one with no items or one not laid out
                // yet, never starts a swipe.
                if (!swiping && touchedRow != null && touchedRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // Keeps ancestors from taking over the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 让列表和行取消按下状态, 不再触发点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamps to 0..menuWidth(). With a 300 px menu, dragging 400 px left from
                    // closed stops at 300.
                    int x = Math.max(0, Math.min(touchedRow.menuWidth(), startScrollX - (int) dx));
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
                    // Opens only when more than half the menu is showing: with a 300 px menu, 151
                    // opens and 150 closes.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth() / 2;
                    touchedRow.smoothScrollTo(open ? touchedRow.menuWidth() : 0);
                    openedRow = open ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Snaps every visible child to 0 at once, without animation. MenuAdapter's observer calls it
     * on each data change.
     */
    private void closeAll() {
        openedRow = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
    }

    /** 菜单项点击: position 为行位置, index 为菜单项序号 (从 0 开始) */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 一行: 左边是 adapter 的内容 (占满列表宽度), 右边是菜单 (在列表之外, 行左移时露出)。
     */
    private class MenuRow extends LinearLayout {
        /**
         * The adapter's own row view. It is passed back to the adapter as convertView when this
         * row is reused.
         */
        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Set on every getView call, so a reused row reports its current adapter position to the
         * click listener.
         */
        int position;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            setOrientation(HORIZONTAL);
            // Keeps the height from the content's own layout params when it has them. MATCH_PARENT
            // makes the content as wide as the row, so the menu laid out after it stays beyond the
            // right edge until the row scrolls.
            ViewGroup.LayoutParams clp = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    clp == null ? LayoutParams.WRAP_CONTENT : clp.height));
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
            // The menu's width is the sum of the item widths: items of 180 and 240 px give a 420
            // px menu.
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                menuView.addView(createItemView(menu.items.get(i), i));
                width += menu.items.get(i).width;
            }
            addView(menuView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(item.titleColor);
            // A size of 0 or less keeps the TextView's default text size.
            if (item.titleSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            // A resource id of 0 leaves the item without a background. Any other id is resolved to
            // a color through the item's own context.
            if (item.backgroundColorRes != 0) {
                tv.setBackgroundColor(ContextCompat.getColor(item.context, item.backgroundColorRes));
            }
            tv.setLayoutParams(new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls this row's own smoothScrollTo, not the list's. openedRow is cleared
                    // before the listener runs.
                    smoothScrollTo(0);
                    openedRow = null;
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return tv;
        }

        int menuWidth() {
            // Reads the laid-out width, so it is 0 before layout or when the menu has no items.
            return menuView.getWidth();
        }

        void smoothScrollTo(int x) {
            // Animates the row's scrollX to x over 200 ms, through setScrollX.
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }
    }

    /**
     * 把 adapter 的每行包成 MenuRow; 数据相关的调用都交给原 adapter。
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Snaps all rows closed whenever the wrapped adapter reports a change or invalidation.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeAll();
                }

                @Override
                public void onInvalidated() {
                    closeAll();
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view arrives as a MenuRow. Its inner content is what goes to the wrapped
            // adapter as convertView, so the adapter recycles its own view.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // If the adapter returned a different view than the old content, a new MenuRow with a
            // fresh menu is built. Otherwise the row and its menu are kept, so menuCreator runs
            // once per new row.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(parent.getContext(), content, menu);
            }
            row.position = position;
            // A reused row that was left open shows up closed at its new position.
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing view types through means ListView only recycles a MenuRow for a position of
            // the same type, so the inner content matches what the adapter expects.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // ListView's own observer is attached directly to the wrapped adapter, so its
            // notifications reach the list without passing through this wrapper.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}

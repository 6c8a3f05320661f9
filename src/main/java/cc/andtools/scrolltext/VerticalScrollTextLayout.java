/*
 * Rotates a list of notice titles in a single line, sliding the shown one up and out while the
 * next slides in from below. Two stacked TextViews take turns: currentView shows list[index] at
 * rest, and nextView is visible only during a slide. scrollTask is posted after staticTime, runs
 * both animations and, in the end action, moves the new text into currentView and posts itself
 * again. The loop therefore runs until stop or detach removes the pending task. setTextList resets
 * to the first item but does not start rotation; startScroll does.
 */
package cc.andtools.scrolltext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直轮播的公告栏: 每条公告停留 staticTime 毫秒, 再用 scrollTime 毫秒向上滚出, 下一条从下方滚入, 循环播放。
 * getIndex() 为当前显示的公告在列表中的位置。
 */
public class VerticalScrollTextLayout extends FrameLayout {
    /**
     * A private copy. Changes to the caller's list after setTextList are not seen.
     */
    private final List<Gonggao> list = new ArrayList<>();
    private final TextView currentView;
    private final TextView nextView;
    private int staticTime = 3000;
    private int scrollTime = 500;
    private int index;
    /**
     * Set by startScroll and never cleared, so reattaching to a window restarts the rotation.
     */
    private boolean started;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items there is nothing to rotate. The task returns without
            // posting itself, which ends the loop.
            if (list.size() < 2) {
                return;
            }
            // Wraps around the list: with 3 items, index 2 moves to 0.
            final int next = (index + 1) % list.size();
            // Each slide moves by one full height of this layout, so the outgoing text ends just
            // above it and the incoming text starts just below it.
            int h = getHeight();
            nextView.setText(list.get(next).getTitle());
            nextView.setTranslationY(h);
            nextView.setVisibility(VISIBLE);
            currentView.animate().translationY(-h).setDuration(scrollTime).start();
            nextView.animate().translationY(0).setDuration(scrollTime).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // index changes only when the slide ends, so getIndex reports the outgoing
                    // item during the animation.
                    index = next;
                    currentView.setText(list.get(next).getTitle());
                    // currentView returns to its resting place holding the new text, so the next
                    // cycle starts from the same layout as this one.
                    currentView.setTranslationY(0);
                    nextView.setVisibility(INVISIBLE);
                    postDelayed(scrollTask, staticTime);
                }
            }).start();
        }
    };

    public VerticalScrollTextLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentView = createTextView(context);
        nextView = createTextView(context);
        nextView.setVisibility(INVISIBLE);
        addView(currentView);
        addView(nextView);
    }

    /** 设置公告列表, 从第一条开始显示 */
    public VerticalScrollTextLayout setTextList(List<Gonggao> gonggaos) {
        // Cancels any slide in progress. A cancelled animation skips its end action, so it cannot
        // apply an index from the old list to the new one.
        stop();
        list.clear();
        list.addAll(gonggaos);
        index = 0;
        currentView.setText(list.isEmpty() ? "" : list.get(0).getTitle());
        return this;
    }

    /** 每条停留的时间 (毫秒) */
    public VerticalScrollTextLayout setStaticTime(int staticTime) {
        this.staticTime = staticTime;
        return this;
    }

    /** 每次滚动的时间 (毫秒) */
    public VerticalScrollTextLayout setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
        return this;
    }

    /** 开始轮播 (重复调用不会叠加) */
    public void startScroll() {
        // Drops any pending task first, so repeated calls leave a single loop running.
        stop();
        started = true;
        postDelayed(scrollTask, staticTime);
    }

    /** 当前显示的公告位置 */
    public int getIndex() {
        return index;
    }

    private void stop() {
        removeCallbacks(scrollTask);
        // Cancelling skips the end actions, so the translation and visibility they would have
        // reset are reset by hand below.
        currentView.animate().cancel();
        nextView.animate().cancel();
        currentView.setTranslationY(0);
        nextView.setVisibility(INVISIBLE);
    }

    private static TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from the current index, with the first slide after staticTime.
        if (started) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task while detached. started stays set, so onAttachedToWindow can
        // resume.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}

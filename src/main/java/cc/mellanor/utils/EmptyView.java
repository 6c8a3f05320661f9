/*
 * Builds in code a vertical, centred panel with a placeholder image and a line of text, for use as
 * a list's empty view. The panel itself stays in the layout. setVisible only hides or shows its
 * two children and turns click handling on or off. Each state method sets the text and then shows
 * the children, and the 2 variants append the constructor's tip after a comma.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.rrzh.R;

/**
 * 列表的缺省页面：无数据或请求失败时显示图片和文字，点击时执行传入的 listener。
 * 把 getView() 加到列表的父布局并设为列表的 EmptyView；设置状态前内容不显示。
 */
public class EmptyView {
    private LinearLayout view;
    private TextView text_tv;
    /** 第二种状态下的附加提示 */
    private String tip;

    public EmptyView(Context context, View.OnClickListener listener) {
        // An empty tip, so the 2 variants show only their base text.
        this(context, "", listener);
    }

    /**
     * @param tip 第二种状态（setNullState2/setErrState2）文字后面的提示，可为空
     */
    public EmptyView(Context context, String tip, View.OnClickListener listener) {
        this.tip = tip;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        // Clicks land on the whole panel; the setVisible(false) call below also makes it
        // unclickable until a state is set.
        view.setOnClickListener(listener);
        ImageView img = new ImageView(context);
        img.setImageResource(R.mipmap.default_no_pic);
        view.addView(img);
        text_tv = new TextView(context);
        text_tv.setGravity(Gravity.CENTER);
        text_tv.setTextColor(ContextCompat.getColor(context, R.color.text_all_gray));
        // The padding is in pixels, not dp, so the gap changes with screen density.
        text_tv.setPadding(0, 20, 0, 0);
        view.addView(text_tv);
        setVisible(false);
    }

    public View getView() {
        return view;
    }

    /**
     * 显示或隐藏缺省内容（有数据时隐藏）
     */
    public void setVisible(boolean visible) {
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // setOnClickListener made the panel clickable. Turning that off means taps on the blank
        // panel don't call the listener while data is shown.
        view.setClickable(visible);
    }

    /** 无数据，点击刷新 */
    public void setNullState() {
        show("暂无数据,点击刷新");
    }

    /** 请求失败，点击重试 */
    public void setErrState() {
        show("网络不给力,点击重试");
    }

    /** 无数据，点击执行页面自己的操作 */
    public void setNullState2() {
        // Example: a tip of "去看看" gives "暂无数据,去看看"; a null or empty tip gives just "暂无数据".
        show("暂无数据" + (TextUtils.isEmpty(tip) ? "" : "," + tip));
    }

    /** 请求失败，点击执行页面自己的操作 */
    public void setErrState2() {
        show("网络不给力" + (TextUtils.isEmpty(tip) ? "" : "," + tip));
    }

    private void show(String text) {
        text_tv.setText(text);
        setVisible(true);
    }
}

package cc.andtools.swipemenulistview;

import android.content.Context;

/**
 * 滑出菜单中的一项: 一块带背景色的文字按钮。
 */
public class SwipeMenuItem {
    final Context context;
    /** 背景颜色资源 id, 0 为无背景 */
    int backgroundColorRes;
    /** 宽度 (px) */
    int width;
    String title;
    /** 文字大小 (sp), 0 为默认 */
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** 背景颜色, 参数为颜色资源 id (R.color.xxx) */
    public void setBackgroundcolor(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    /** 宽度 (px) */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 文字大小 (sp) */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** 文字颜色 (颜色值) */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}

package cc.andtools.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zsw.andtools.R;

/**
 * 标题栏 (title_layout) 的控件, 从 Activity 或包含标题栏的 View 中按同名 id 查找。
 */
public class TitleUtil {
    /** 标题栏容器 */
    public RelativeLayout rl_container;
    /** 左侧 (返回) 图标 */
    public ImageView iv_left;
    /** 标题 */
    public TextView tv_title;
    /** 右侧区域, 包含 iv_right 与 tv_right */
    public LinearLayout ly_right;
    /** 右侧图标 */
    public ImageView iv_right;
    /** 右侧文字 */
    public TextView tv_right;

    public TitleUtil(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    public TitleUtil(View view) {
        rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ly_right = (LinearLayout) view.findViewById(R.id.ly_right);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
    }
}

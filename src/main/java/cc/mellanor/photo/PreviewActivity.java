/*
 * Displays one image, loaded from the "path" extra, in a zoomable PhotoView. The confirm label
 * finishes with RESULT_OK and an empty intent. The title arrow finishes without setting a result.
 * Tapping the image toggles the bottom layout and the title bar together, and flag tracks whether
 * they are hidden.
 */
package cc.mellanor.photo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.zoompicture.PhotoView;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.http.Constant;
import cc.rs.rrzh.R;

import java.io.IOException;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PreviewActivity extends BaseActivity {

    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;
    @ViewInject(R.id.white_layout)
    private RelativeLayout white_layout;
    @ViewInject(R.id.pictrue_img)
    private PhotoView pictrue_img;
    private String path;
    /**
     * Kept as a field because Onclick hides and shows its rl_container after initTitle has run.
     */
    private TitleUtil titleUtil;
    /**
     * True while the bottom layout and title bar are hidden.
     */
    private Boolean flag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        x.view().inject(this);
        initTitle();
        initUI();
    }
    private void initUI() {
        path = getIntent().getStringExtra("path");
        pictrue_img.enable();
        pictrue_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = null;
        try {
            // If this call throws IOException, drawable stays null and the PhotoView is given a
            // null drawable.
            drawable = new BitmapDrawable(getResources(), Bimp.revitionImageSize(path, 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        pictrue_img.setImgDrawable(drawable);
    }
    /**
     * Both ids are bound to this method by the xUtils annotation during inject.
     */
    @Event(value = {R.id.sure_tv,R.id.pictrue_img})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.sure_tv:
                Intent intent = new Intent();
                // The result carries no data, so the caller has to know which image was shown.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.pictrue_img:
                // Each tap flips both views and flag together, so they change state in step.
                if (!flag){
                    white_layout.setVisibility(View.GONE);
                    titleUtil.rl_container.setVisibility(View.GONE);
                    flag = true;
                }else {
                    white_layout.setVisibility(View.VISIBLE);
                    titleUtil.rl_container.setVisibility(View.VISIBLE);
                    flag = false;
                }
                break;
        }
    }
    private void initTitle() {
        titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("预览");
        //添加 标题字体颜色
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        //标题栏背景颜色
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult makes the caller receive RESULT_CANCELED.
                finish();
            }
        });
    }

}

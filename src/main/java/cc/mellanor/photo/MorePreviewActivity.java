/*
 * Shows each image in the application-wide tempSelectBitmap list as a zoomable page in a ViewPager
 * and lets the user delete the current page or leave. The shared list and listViews are kept
 * index-aligned: onPageSelected records the visible index in location, and getDelete removes that
 * same index from both. The activity always finishes with RESULT_OK and a "data" extra. That extra
 * is "ok" from the done label, "back" from the arrow or back key, or "delete" once the last image
 * is removed.
 */
package cc.mellanor.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.zoompicture.PhotoView;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MorePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;
    private MorePreviewAdapter adapter;
    /**
     * False while a delete is in progress. It is set back to true at the end of getDelete, so the
     * delete icon only acts when this is true.
     */
    private Boolean isflag = true;
    /**
     * Holds one PhotoView per entry of tempSelectBitmap, in the same order, so index i refers to
     * the same image in both lists.
     */
    private List<View> listViews = new ArrayList<View>();
    /**
     * Index of the visible page. It is written only by onPageSelected and starts at 0 because the
     * pager opens on the first page.
     */
    private int location = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morepreview);
        x.view().inject(this);
        initTitle();
        initUI();
    }
    private void initUI() {
        // Every page view is built before the adapter is created, so the adapter starts with the
        // full list.
        for (int i = 0;i < MyApplication.getInstance().tempSelectBitmap.size();i++){
            getViews(i);
        }
        viewpager.addOnPageChangeListener(this);
        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);
        // The label shows the selected count over MyApplication.nums. For example, 3 selected with
        // nums 9 gives "完成(3/9)".
        sure_tv.setText("完成" + "("+ MyApplication.getInstance().tempSelectBitmap.size()+"/"+MyApplication.getInstance().nums+")");
    }

    private void getViews(int i) {
        PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(Color.BLACK);
        Drawable drawable = null;
        try {
            // If this call throws IOException, drawable stays null and the page is given a null
            // drawable.
            drawable = new BitmapDrawable(getResources(), Bimp.revitionImageSize(MyApplication.getInstance().tempSelectBitmap.get(i).getPath(), 1000));
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImgDrawable(drawable);
        listViews.add(photoView);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("预览");
        //添加 标题字体颜色
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        //标题栏背景颜色
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_blues));
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.delete_img);
        titleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isflag){
                    isflag = false;
                    getDelete();
                }
            }
        });
        // This call runs after the earlier rl_container background call, so this colour is the one
        // that stays.
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回至图片呈现页面
                Intent intent = new Intent();
                // "back" tells the caller the user left without deleting or confirming.
                intent.putExtra("data","back");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    private void getDelete() {
        // With only one page left, the whole shared list is cleared and the activity finishes with
        // "delete" instead of leaving an empty pager.
        if (listViews.size() == 1){
            MyApplication.getInstance().tempSelectBitmap.clear();
            Intent intent = new Intent();
            intent.putExtra("data","delete");
            setResult(RESULT_OK,intent);
            finish();
        }else {
            // The same index is removed from the shared list and from listViews to keep them
            // aligned. For example, with 3 images and page 1 showing, index 1 goes from both and 2
            // remain. removeAllViews clears the pager's children before the adapter is handed the
            // shorter list.
            MyApplication.getInstance().tempSelectBitmap.remove(location);
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        // Re-arms the delete icon for the next tap.
        isflag = true;
        // Refreshes the count after removal. For example, 3/9 becomes 2/9.
        sure_tv.setText("完成" + "("+ MyApplication.getInstance().tempSelectBitmap.size()+"/"+MyApplication.getInstance().nums+")");
    }

    /**
     * xUtils binds this click handler to sure_tv when x.view().inject runs in onCreate.
     */
    @Event(value = {R.id.sure_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.sure_tv:
                Intent intent = new Intent();
                intent.putExtra("data","ok");
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This is the only place that location changes, and getDelete depends on it.
        this.location = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key gives the same "back" result as the title arrow. Returning true consumes
        // the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回至图片呈现页面
            Intent intent = new Intent();
            intent.putExtra("data","back");
            setResult(RESULT_OK,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart("MorePreviewActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MorePreviewActivity");
        MobclickAgent.onPause(this);
    }
}

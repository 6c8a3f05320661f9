/*
 * Shows a swipeable, zoomable gallery of remote images. initUI reads the address list and the
 * start index from the launching intent, builds one PhotoView per address up front and hands the
 * whole list to a ViewPager. Each view starts its own image load as it is built, and tapping it
 * closes the screen. The page label is kept in step through onPageSelected, both for the first
 * page and after every later swipe.
 */
package cc.mellanor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.andtools.zoompicture.PhotoView;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.photo.MorePreviewAdapter;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 可缩放地翻看网络图片。extra "list" 为图片地址 (ArrayList&lt;String&gt;)，"position" 为先显示的一张。
 * 单击图片或返回键关闭。
 */
public class ImgZoomActivity extends NT_BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.imgzoom_viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.imgzoom_index_tv)
    private TextView index_tv;

    /**
     * Holds every page view in address order. Its size is the denominator of the page label, so it
     * must be filled before the first onPageSelected call.
     */
    private List<View> listViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgzoom);
        x.view().inject(this);
        initUI();
    }

    private void initUI() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        for (String url : list) {
            listViews.add(getView(url));
        }
        viewpager.setAdapter(new MorePreviewAdapter(listViews));
        viewpager.addOnPageChangeListener(this);
        // setCurrentItem does not report a selection when the requested page is already current,
        // as with the default 0, so onPageSelected is called directly to fill the label.
        int position = getIntent().getIntExtra("position", 0);
        viewpager.setCurrentItem(position);
        onPageSelected(position);
    }

    private View getView(String url) {
        final PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On success the image is set through setImgDrawable, and a null bitmap leaves the view
        // empty. A failed load shows a short toast, once for each image that fails.
        ImageLoaderUtils.getInstance(this, 0).loadImage(url, photoView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.showShort("图片下载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    photoView.setImgDrawable(new BitmapDrawable(getResources(), loadedImage));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        return photoView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the second of three pages shows "2/3".
        index_tv.setText((position + 1) + "/" + listViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name started here must match the onPageEnd name in onPause so that Umeng pairs
        // the two calls.
        MobclickAgent.onPageStart("ImgZoomActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImgZoomActivity");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the photos in MyApplication's shared photo_list as a swipeable, zoomable full-screen
 * preview, with a delete button. initUI adds one PhotoView per entry, in list order, so an index
 * in listViews matches the same index in photo_list. Type "2" entries are decoded from a local
 * path, and all others are loaded through ImageLoaderUtils. onPageSelected keeps location in step
 * with the pager, and getDelete uses that index to remove the photo from photo_list and listViews.
 * It also removes the photo from pic_list or tempSelectBitmap, and for type "1" it asks the server
 * to delete it too. Every exit returns RESULT_OK with an empty intent, so all changes live in the
 * shared MyApplication lists.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.zoompicture.PhotoView;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.MorePreviewAdapter;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片的预览页面
 */
public class GoodsPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.sure_tv)
    private TextView sure_tv;

    private MorePreviewAdapter adapter;
    /**
     * Must stay index-aligned with photo_list, so a removal has to drop the same position from
     * both.
     */
    private List<View> listViews = new ArrayList<View>(); // 图片列表
    /**
     * Starts at 0 and changes only in onPageSelected, so deleting before any swipe removes the
     * first photo.
     */
    private int location = 0;//当前图标所在的位置

    /**
     * Set false before getDelete and back to true at its end, so a tap only starts a delete while
     * none is running.
     */
    private Boolean isflag  = true;//是否可以删除图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morepreview);
        x.view().inject(this);
        initTitle();
        initUI();
    }


    private void initUI() {
        int i = 0;
        int len = MyApplication.getInstance().photo_list.size();
        while (i < len) {
            // Only type "2" is treated as a local file. Any other type, including null, is loaded
            // as a network image.
            if(TextUtils.equals("2", MyApplication.getInstance().photo_list.get(i).getType())){//本地图片
                getBDViews(i);
            }else{
                getWLViews(i);
            }
            i++;
        }

        viewpager.addOnPageChangeListener(this);
        adapter = new MorePreviewAdapter(listViews);
        viewpager.setAdapter(adapter);

        // Shows how many photos there are against MyApplication's numble.
        sure_tv.setText("完成("+MyApplication.getInstance().photo_list.size()+"/"+MyApplication.getInstance().numble+")");
    }

    /**
     * 加载本地图片
     * @param index 位置
     */
    private void getBDViews(int index) {
        PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(0XFF000000);
        Drawable drawable = null;
        try {
            // Decodes the file through Bimp.revitionImageSize with a limit of 1000. On
            // IOException, drawable stays null and is still passed to setImgDrawable.
            drawable = new BitmapDrawable(getResources(), Bimp.revitionImageSize(MyApplication.getInstance().photo_list.get(index).getUrl(),1000));
        } catch (IOException e) {
            e.printStackTrace();
        }

        photoView.setImgDrawable(drawable);
        listViews.add(photoView);
    }

    /**
     * 加载网络图片
     * @param index 位置
     */
    private void getWLViews(int index) {
        final PhotoView photoView = new PhotoView(this);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading is asynchronous. A null bitmap is ignored, and a failure only shows a toast, so
        // the page stays empty.
        ImageLoaderUtils.getInstance(GoodsPreviewActivity.this, 0).loadImage(MyApplication.getInstance().photo_list.get(index).getUrl(), photoView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.showShort("图片下载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
                photoView.setImgDrawable(drawable);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The view is added before the image arrives, so list order matches photo_list order
        // whatever the load timing.
        listViews.add(photoView);
    }

    @Event({R.id.sure_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.sure_tv://完成

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * 初始化Tinlte
     */
    private void initTitle(){
        TitleUtil titleUtil = new TitleUtil(GoodsPreviewActivity.this);
        titleUtil.tv_title.setText("预览");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(GoodsPreviewActivity.this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(GoodsPreviewActivity.this, Constant.getColor));
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.delete_img);
        titleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isflag){
                    isflag  = false;
                    getDelete();//删除图片
                }
            }
        });
        // This runs after the earlier setBackgroundColor, so the title bar ends up R.color.blue,
        // not Constant.getColor.
        titleUtil.rl_container.setBackgroundColor(ContextCompat
                .getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back arrow, the system back key or the finish button gives the
                // same empty RESULT_OK.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 删除图片
     */
    private void getDelete() {
        // Must run before photo_list.remove, because getRemove reads photo_list.get(location).
        getRemove();//删除本地数据
        // With one photo left, the shared list is cleared and the page closes. Otherwise the entry
        // at location is removed from photo_list and listViews, and the adapter is given the
        // shortened list.
        if(listViews.size() == 1){//位置为最后一张图片
            MyApplication.getInstance().photo_list.clear();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }else{//多张图片删除之后刷新适配器
            MyApplication.getInstance().photo_list.remove(location);
            viewpager.removeAllViews();
            listViews.remove(location);
            adapter.setListViews(listViews);
            adapter.notifyDataSetChanged();
        }
        // finish() does not return, so these lines also run on the last-photo path.
        isflag = true;
        sure_tv.setText("完成("+MyApplication.getInstance().photo_list.size()+"/"+MyApplication.getInstance().numble+")");
    }

    /**
     * 删除本地的图片数据
     */
    private void getRemove() {
        // A type "1" photo is deleted on the server and its URL is dropped from pic_list. Any
        // other type is matched by local path in tempSelectBitmap.
        if(TextUtils.equals("1",MyApplication.getInstance().photo_list.get(location).getType())){//删除网络图片
            // The server call's result does not affect the local removal, which goes ahead whether
            // it succeeds or not.
            getDeleteImg(MyApplication.getInstance().photo_list.get(location).getUrl());//删除服务器数据
            int i = 0;
            int index = 0;
            Boolean b = false;
            int len = MyApplication.getInstance().pic_list.size();
            // The scan keeps the last match, so only one entry is removed. For example, a URL
            // found at indexes 1 and 3 removes index 3. b is what tells "no match" apart from a
            // match at index 0.
            while(i< len){
                if(TextUtils.equals(MyApplication.getInstance().photo_list.get(location).getUrl(),MyApplication.getInstance().pic_list.get(i))){
                    index = i;
                    b = true;
                }
                i++;
            }
            if(b)
                MyApplication.getInstance().pic_list.remove(index);
        }else{
            int i = 0;
            int index = 0;
            Boolean b = false;
            int len = MyApplication.getInstance().tempSelectBitmap.size();
            while(i< len){
                if(TextUtils.equals(MyApplication.getInstance().photo_list.get(location).getUrl(),MyApplication.getInstance().tempSelectBitmap.get(i).getPath())){
                    index = i;
                    b = true;
                }
                i++;
            }
            if(b)
                MyApplication.getInstance().tempSelectBitmap.remove(index);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps location in step with the visible page, so getDelete removes the photo being
        // shown.
        location = position;
        Log.e("position",location+"");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * 删除服务器数据
     * @param url
     */
    private void getDeleteImg(String url) {
        // When offline, only the server delete is skipped. The photo is still removed locally by
        // getRemove.
        if (!NetWorkUtils.isConnectInternet(GoodsPreviewActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        } else {
            BaseApi.getRemove(getjson(url), new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        ToastUtils.showShort("删除成功");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetRemove"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    /**
     * Takes the last path segment up to its first dot. For example, ".../img/abc.jpg" gives "abc".
     * An empty or null URL gives "".
     */
    private String getjson(String url){
        String str = "";
        if(!TextUtils.isEmpty(url)){
            String[] name = url.split("/");
            str = name[name.length-1].split("\\.")[0];
        }
        return str;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is ended in onPause.
        MobclickAgent.onPageStart("GoodsPreviewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodsPreviewActivity");
        MobclickAgent.onPause(this);
    }
}

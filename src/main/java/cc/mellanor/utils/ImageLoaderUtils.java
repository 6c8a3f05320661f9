/*
 * Wraps universal-image-loader's singleton with a fixed set of display options. getInstance builds
 * options that use one placeholder for loading, failure and an empty URL. Each loadImage passes
 * those options, or ones the caller gives, to displayImage. Every getInstance call makes a new
 * wrapper with new options.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.widget.ImageView;

import cc.rs.rrzh.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片加载（universal-image-loader，MyApplication 里初始化）
 */
public class ImageLoaderUtils {
    private DisplayImageOptions options;

    /**
     * Private, so instances come only from getInstance.
     */
    private ImageLoaderUtils(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * @param radius 圆角半径（像素），0 为直角，360 基本成圆形
     */
    public static ImageLoaderUtils getInstance(Context context, int radius) {
        return new ImageLoaderUtils(getOptions(R.mipmap.default_no_pic, R.mipmap.default_no_pic, radius));
    }

    /**
     * 显示参数：加载中的图、失败（或地址为空）的图、圆角半径；图片缓存在内存和磁盘
     */
    public static DisplayImageOptions getOptions(int loadingRes, int failRes, int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageOnFail(failRes)
                .showImageForEmptyUri(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A radius of zero or less keeps the library's default square displayer; a radius of 10,
        // for example, rounds each corner by 10 px.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        // The listener receives the loading callbacks for this one request only.
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * 用指定的显示参数加载
     */
    public void loadImage(String url, DisplayImageOptions options, ImageView imageView) {
        // This overload ignores the instance's options and uses only the ones passed in.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}

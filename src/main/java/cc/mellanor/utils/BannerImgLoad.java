/*
 * Adapts the banner library's loader to this app's image loading. displayImage hands each path,
 * cast to String, to the ImageLoaderUtils instance, and createImageView supplies a plain ImageView
 * for each call.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 描述:接入时要求继承此ImageLoader类
 * 必须重写imageLoader.displayImage和createImageView两个方法
 */

public  class  BannerImgLoad extends ImageLoader {

    /*
     * 必须实现此方法
     * 此方法用于显示，图片指定图片的格式
     * */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        /*
         *必须强转类型为 String类型的图片
         * */
        ImageLoaderUtils.getInstance(context,0).loadImage((String) path, imageView);

    }

    /*
     *
     * 此方法必须实现，建议只创建一次
     * */
    @Override
    public ImageView createImageView( Context context) {
        // No scale type or layout params are set, so the banner and the loader decide how the
        // image fits.
        ImageView simpleDraweeView =new ImageView(context);
        return  simpleDraweeView;
    }
}

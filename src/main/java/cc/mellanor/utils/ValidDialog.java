/*
 * Builds and shows centered popup dialogs over an Activity at 0.9 alpha; each method inflates its
 * own layout, wires a button to dismiss the dialog (two of them also open another activity through
 * BackUtils), and shows the dialog at once. The image-backed variants read only the image's pixel
 * size by a bounds-only decode, set that image as the layout background, and size the window to
 * 80% of screen width with a height that keeps the image's aspect ratio. Each call replaces the
 * shared dialog field, and button listeners read that field when clicked.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.photo.Bimp;
import cc.rs.rrzh.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.xutils.common.util.DensityUtil;

public class ValidDialog {
    /**
     * Used to inflate layouts, read resources and screen width, and start the next activity.
     */
    private Activity context;

    /**
     * Overwritten by every createview method; click listeners dismiss whatever dialog this holds
     * at click time.
     */
    private Dialog dialog;

    public ValidDialog(Activity context) {
        this.context = context;
    }

    /**
     * Uses the given bitmap as the background; its width and height drive the window size the same
     * way the raw resources do in the other variants.
     */
    public void createview(Bitmap bitmap) {
        dialog = new Dialog(context, R.style.DialogTheme);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_valid, null);//获取自定义布局
        dialog.setContentView(view);
        TextView iknow_tv = (TextView) view.findViewById(R.id.iknow_tv);
        final RelativeLayout backgroud = (RelativeLayout) view.findViewById(R.id.backgroud);

        iknow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The bitmap is written out as JPEG bytes at quality 100 only so BitmapFactory can read
        // its dimensions from a stream below; the drawable is made from the original bitmap, not
        // from these bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream allocates no pixels and instead fills outWidth
        // and outHeight in options.
        options.inJustDecodeBounds = true;
        BitmapFactory
                .decodeStream(isBm, null, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        backgroud.setBackgroundDrawable(drawable);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 80% of the screen width, e.g. a 1080 px screen gives (int) 864.0 = 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        // Integer math keeps the image ratio, multiplying before dividing: an image 600 wide and
        // 800 high on that screen gives 864 * 800 / 600 = 1152 px; dividing first would give 864 *
        // (800 / 600) = 864.
        lp.height = lp.width * outHeight / outWidth;
        lp.alpha = 0.9f;

        dialogWindow.setAttributes(lp);
        // Tapping outside the window also closes the dialog, besides the button.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Same layout and sizing as the bitmap variant, but the ratio comes from the raw resource
     * weixin_dg while the background is the mipmap of that name, so the window fits the background
     * only when both have the same proportions.
     */
    public void createview() {
        dialog = new Dialog(context, R.style.DialogTheme);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_valid, null);//获取自定义布局
        dialog.setContentView(view);
        TextView iknow_tv = (TextView) view.findViewById(R.id.iknow_tv);
        final RelativeLayout backgroud = (RelativeLayout) view.findViewById(R.id.backgroud);

        iknow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The height below depends on Bimp.decode leaving outWidth and outHeight filled in
        // options.
        Bimp.decode(context.getResources().openRawResource(R.raw.weixin_dg), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        backgroud.setBackgroundResource(R.mipmap.weixin_dg);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        lp.height = lp.width * outHeight / outWidth;
        lp.alpha = 0.9f;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Uses the dialog_registered layout; its button dismisses the dialog and then starts
     * RegisteredActivity.
     */
    public void createview2() {
        dialog = new Dialog(context, R.style.DialogTheme);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_registered, null);//获取自定义布局
        dialog.setContentView(view);
        TextView iknow_tv = (TextView) view.findViewById(R.id.iknow_tv);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);

        iknow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, RegisteredActivity.class);
                BackUtils.startActivity(context, intent);
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bimp.decode(context.getResources().openRawResource(R.raw.dialog_registered), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        layout.setBackgroundResource(R.mipmap.dialog_registered);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        // Same ratio as above plus 60 dp converted to pixels by ScreenUtils.dip2px, so the window
        // is taller than the image alone.
        lp.height = lp.width * outHeight / outWidth + ScreenUtils.dip2px(context, 60);
        lp.alpha = 0.9f;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Puts num into number_tv as given; the button dismisses and opens ZuHaoHallActivity with the
     * int extra Type set to 1.
     */
    public void createview3(String num) {
        dialog = new Dialog(context, R.style.DialogTheme);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_daijj, null);//获取自定义布局
        dialog.setContentView(view);
        TextView number_tv = (TextView) view.findViewById(R.id.number_tv);
        number_tv.setText(num);
        TextView now_go_tv = (TextView) view.findViewById(R.id.now_go_tv);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);

        now_go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(context, ZuHaoHallActivity.class);
                intent.putExtra("Type", 1);
                BackUtils.startActivity(context, intent);
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bimp.decode(context.getResources().openRawResource(R.raw.dialog_djj), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        layout.setBackgroundResource(R.mipmap.dialog_djj);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        // Same height rule as createview2: image ratio plus 60 dp.
        lp.height = lp.width * outHeight / outWidth + ScreenUtils.dip2px(context, 60);
        lp.alpha = 0.9f;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Unlike the others this one has no background image, so the window gets a fixed 250 x 220 dp
     * size through xUtils DensityUtil.
     */
    public void createview4(String num, String time) {
        dialog = new Dialog(context, R.style.DialogTheme);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_yajin, null);//获取自定义布局
        dialog.setContentView(view);
        TextView shuoming_tv = (TextView) view.findViewById(R.id.shuoming_tv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        TextView now_go_tv = (TextView) view.findViewById(R.id.now_go_tv);
        // num is concatenated into a fixed sentence; a null num prints as the text null.
        shuoming_tv.setText("您的" + num + "元押金在订单完成后24小时内退回到您的GG平台账户");
        time_tv.setText(time);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.dip2px(250);
        lp.height = DensityUtil.dip2px(220);
        lp.alpha = 0.9f;

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        // The listener is set after the window attributes; all that matters is that it is in place
        // before show().
        now_go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

/*
 * Scans a QR code from a still photo. onCreate tells the system camera to write its picture to a
 * fixed cache file, and onActivityResult reads that file back when the camera reports success.
 * decode then runs the ZXing QR reader over the file's pixels. The outcome goes back to the caller
 * as a result intent, and the screen finishes whether or not the capture succeeded. The photo
 * field is the only state shared between the camera request and the decode step, so both must use
 * the same path.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.photo.Bimp;
import cc.rs.rrzh.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫二维码：用系统相机拍一张照片，再从照片里识别二维码。
 * 识别到时返回 result_type 1 和 result_string (二维码文字)；照片里没有可识别的二维码时返回 result_type 2；
 * 取消拍照时不带数据返回。
 */
public class ZxingActivity extends NT_BaseActivity {

    /**
     * Request code that onActivityResult checks before treating a result as the camera's.
     */
    private static final int Camera_Data = 1;

    /** 相机把照片写到这里 */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        initTitle();
        photo = new File(Constant.cacheDir + "/zxing.jpg");
        // 重建时相机已经打开过，等它的结果
        if (savedInstanceState == null) {
            getCamera();
        }
    }

    private void getCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the picture to this file, and decode reads the
        // file rather than anything in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, Camera_Data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Camera_Data) {
            return;
        }
        // Any other result code skips setResult, so the caller receives the default cancelled
        // result. finish still runs in every case.
        if (resultCode == RESULT_OK) {
            String text = decode();
            Intent intent = new Intent();
            if (text != null) {
                intent.putExtra("result_type", 1);
                intent.putExtra("result_string", text);
            } else {
                intent.putExtra("result_type", 2);
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 从照片中识别二维码，识别不到 (或照片读不出) 时为 null。
     */
    private String decode() {
        Bitmap bitmap;
        try {
            bitmap = Bimp.revitionImageSize(photo.getPath(), 1000);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, row by row with a stride of width; for example, a 1000x750
        // bitmap needs 750000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource reduces the pixels to grey levels, and HybridBinarizer turns them
        // into black and white using local thresholds, which is the input QRCodeReader reads.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER trades speed for a more thorough search. The character set tells the reader
        // how to turn byte-mode content into text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("扫一扫");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        // Finishing here sets no result, so the caller sees a cancelled result, as with a
        // cancelled capture.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZxingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZxingActivity");
        MobclickAgent.onPause(this);
    }
}

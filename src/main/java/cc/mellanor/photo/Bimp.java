/*
 * Decodes and shrinks images. Streams are decoded with the given options and always closed. Local
 * files are decoded at a power-of-two reduction found by a bounds-only first pass, bitmaps are
 * scaled down in proportion, and getPath writes a reduced JPEG copy into the cache folder.
 */
package cc.mellanor.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cc.mellanor.http.Constant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码与压缩
 */
public class Bimp {

    /**
     * 按 RGB_565 解码（大背景图省内存），读完关闭流
     */
    public static Bitmap getBitmap(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return decode(is, options);
    }

    /**
     * 按给定选项解码，读完关闭流
     */
    public static Bitmap decode(InputStream is, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 解码本地图片，宽高缩到不超过 size（按2的倍数缩）
     */
    public static Bitmap revitionImageSize(String path, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the width and height into outWidth and outHeight without
        // allocating pixels, so the file is opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = getSampleSize(options, size);
        options.inJustDecodeBounds = false;
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 把图片等比缩到宽高不超过 size（如分享用的小图）
     */
    public static Bitmap revitionImageSize(Bitmap bitmap, int size) throws IOException {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= size) {
            return bitmap;
        }
        // E.g. 4000x3000 with size 1000 gives a scale of 0.25 and a 1000x750 result; an image
        // already within size comes back as the same object.
        float scale = (float) size / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * 把大图压缩后存到缓存目录，返回新文件路径；压缩不了时返回原路径
     */
    public static String getPath(String path) {
        try {
            Bitmap bitmap = revitionImageSize(path, 1000);
            // The copy is named c_ plus the original file name, so a later file with the same name
            // overwrites an earlier copy.
            File file = new File(Constant.cacheDir, "c_" + new File(path).getName());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    private static int getSampleSize(BitmapFactory.Options options, int size) {
        int sample = 1;
        // Doubles sample until both sides divided by it fit. E.g. 3000x2000 with size 1000 tries 2
        // (1500 too big), then 4 (750x500), and returns 4.
        while ((options.outWidth / sample) > size || (options.outHeight / sample) > size) {
            sample *= 2;
        }
        return sample;
    }
}

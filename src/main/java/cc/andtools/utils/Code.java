/*
 * Generates a four-character captcha and draws it into a 200 by 70 bitmap, keeping the text for
 * later checking. createBitmap first picks a new code with createCode and stores it. It then
 * paints each character with a random color, weight, skew and position jitter, and adds four
 * random lines on top. getCode returns the code stored by the last createBitmap, so it is null
 * before the first call. A single shared instance is reached through getInstance.
 */
package cc.andtools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: createBitmap() 生成新的随机验证码并画成图片, getCode() 取最近一次的文字。
 */
public class Code {
    /** 去掉了易混淆的 0 o 1 i l 等字符 */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static Code instance;

    private final Random random = new Random();
    private String code;

    public static Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /** 生成新验证码并返回其图片 */
    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // Gives each character its own column: 200 / 5 = 40 px. That leaves half a column of
        // margin at the left and the last column free for jitter.
        int step = WIDTH / (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) / 10 - 0.5 gives a skew from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // x = 20 + i * 40 + a value from 0 to 19, so the first character starts between 20 and
            // 39 and the fourth between 140 and 159.
            int x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline is 35 + 16 + (0..13) - 7 with integer division, which puts it between
            // 44 and 57 px.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** 最近一次 createBitmap() 生成的验证码 */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    /** 偏深的随机颜色, 在浅色底上看得清 */
    private int randomColor() {
        // Each channel is between 0 and 159, keeping the colors darker than the light gray
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}

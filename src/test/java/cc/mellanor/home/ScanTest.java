/*
 * Checks QR login to the web site: the main screen's scan button starts ZxingActivity, which asks
 * the camera for a picture, and the test answers by writing a real PNG to the camera's output
 * file. Because decoding needs real pixels, the class runs with native graphics. scan hands the
 * scanner's result back to the main screen, which either shows a parse-failure toast or opens
 * ZxingLoginActivity with the site's URL plus the encrypted user ID; the login page is closed by
 * the page's app-scheme link.
 */
package cc.mellanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.ZxingActivity;
import cc.mellanor.activity.ZxingLoginActivity;
import cc.rs.rrzh.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taldabex.oruitkey.TaldabexMD5;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Scanning the web site's QR code with the camera to log in there (real pictures, so native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends HomeRun {

    /** Taps the scan button, takes the picture with the host's camera and hands the scan back to the main screen. */
    private void scan(MainActivity main, String qrText) throws Exception {
        click(R.id.shaoma_img);
        // The scanner is started for a result, so it is built from the captured intent and the
        // main screen later receives its result the same way.
        ShadowActivity.IntentForResult toScanner = shadowOf(main).getNextStartedActivityForResult();
        ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, toScanner.intent).setup().get();
        ShadowActivity.IntentForResult toCamera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // A 400 by 400 white picture; with no text it holds no code at all, which is the second
        // failure case.
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (qrText != null) {
            // Each QR module bit becomes a black or white pixel at the same size as the picture,
            // so the scanner decodes from an actual image.
            BitMatrix qr = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    picture.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The picture is written to the path the scanner named in EXTRA_OUTPUT, the file it reads
        // after the camera returns.
        File photo = new File(((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only RESULT_OK makes the scanner read the file; it then finishes and carries its decode
        // result back.
        shadowOf(scanner).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningTheWebSitesCodeOpensItsLoginPageWithTheUser() throws Exception {
        MainActivity main = startLoggedIn("13800000501");
        // A code for another host is not accepted and gives the same failure toast as an
        // unreadable picture.
        scan(main, "http://example.com/WebCommon/ScanLogin?token=7f3a");
        assertEquals("解析二维码失败", lastToast());
        // Clears recorded toasts so the next failure assertion sees a toast from the next scan,
        // not this one.
        ShadowToast.reset();
        scan(main, null);
        assertEquals("解析二维码失败", lastToast());

        // The accepted code is the ScanLogin address on this server's own base URL.
        String code = server.base() + "/WebCommon/ScanLogin?token=7f3a";
        scan(main, code);
        ZxingLoginActivity login = next(ZxingLoginActivity.class);
        WebView web = login.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(code + "&userid="));
        // The ciphertext follows &userid=, which is 8 characters long.
        String userid = url.substring(code.length() + 8).replace("%SB", "+");
        // Must decrypt to the logged-in phone number with the MD5-derived key.
        assertEquals("13800000501", AES.decrypt(userid, TaldabexMD5.getMD5UpperCaseStr("YOUR_AES_KEY_SEED")));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("确认在电脑上登录"));
        // 网页确认后的 testapp://66 关闭本页
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "testapp://66");
        assertTrue(login.isFinishing());
    }
}

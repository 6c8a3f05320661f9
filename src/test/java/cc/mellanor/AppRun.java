package cc.mellanor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import cc.andtools.utils.AES;
import cc.mellanor.activity.FristActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;

import com.taldabex.oruitkey.TaldabexMD5;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app from its start against the replacement server, as a phone would: each test gets a
 * fresh server, and the screens the app starts are built in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected StubServer server;
    protected Activity current;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Constant.HttpUrl = server.base();
        Constant.HttpWebUrl = server.base();
        Constant.isAppStart = false;
        Media.PICTURES.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        // a phone has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** The phone's media store the test's own pictures, and the file a camera intent names. */
    public static class Media extends ContentProvider {
        /** _id, _data, bucket_display_name of each picture on the phone. */
        public static final List<String[]> PICTURES = new ArrayList<>();
        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] p : PICTURES) {
                if (uri.getLastPathSegment().matches("\\d+") && !uri.getLastPathSegment().equals(p[0])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = p[List.of(COLUMNS).indexOf(projection[i])];
                }
                c.addRow(row);
            }
            return c;
        }

        /** scan_file: the framework hands the camera's output file through the media store. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the splash screen, as the launcher does. */
    protected Activity launch() {
        return show(Robolectric.buildActivity(FristActivity.class));
    }

    protected <T extends Activity> T show(ActivityController<T> controller) {
        T activity = controller.setup().get();
        current = activity;
        return activity;
    }

    /** Runs the main thread (and its clock) until the condition holds, the server answering meanwhile. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits, without running the main thread, until the server's state holds the condition, and then
     * a little longer, so that its reply is queued but not yet handled.
     */
    protected void queued(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the current screen starts another one, and shows it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        Activity from = current;
        waitUntil(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + started[0].getComponent().getClassName());
        }
        return show(Robolectric.buildActivity(expected, started[0]));
    }

    /** Registers a user through the server's register endpoint, with the password as the register screen encodes it. */
    protected User register(String phone, String password) throws Exception {
        String aes = AES.encode(password, TaldabexMD5.getMD5UpperCaseStr("123456"));
        BaseResponse r = BaseResponse.getBaseResponse(post("/api/SYS_APP_UserInfo/Register", "phone=" + phone
                + "&Password=" + URLEncoder.encode(aes, "UTF-8") + "&RegisterFrom=2&Equipment=test&UserType=app"));
        if (!r.isCode()) {
            fail(r.getMessage());
        }
        return User.getclazz1(r.getContent());
    }

    /** A registered user whose login is saved: the app starts, logs in and shows its main screen. */
    protected MainActivity startLoggedIn(String phone) throws Exception {
        User user = register(phone, "secret1");
        UserManager.getUserid(user, phone, AES.encode("secret1", TaldabexMD5.getMD5UpperCaseStr("123456")));
        launch();
        return next(MainActivity.class);
    }

    /** Posts a form to the replacement server, as the app's own requests do. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps a view of the current screen. */
    protected void click(int id) {
        tap(current.findViewById(id));
    }

    private static long lastTap;

    /** Taps a view. xUtils' @Event drops a click within 300 ms (real time) of the one before, so it waits that long. */
    protected void tap(android.view.View view) {
        try {
            Thread.sleep(Math.max(0, lastTap + 320 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Drives the profile screens under Robolectric, acting as the phone's camera, gallery and crop
 * screen itself, then checks what the stub server stored and serves. Each test logs in under its
 * own phone number and walks screens with the inherited click and next helpers. Screens started
 * for a result are opened with screenForResult, and their results are handed back with giveBack,
 * which also moves the shared current screen along the flow. Pictures are real JPEGs written by
 * picture and listed through Media.PICTURES, so uploads can be compared byte for byte with what
 * served reads back. Wheel dialogs are set by turn, which scrolls a wheel and then releases a
 * touch.
 */
package cc.mellanor.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.wheelview.WheelView;
import cc.mellanor.AppRun;
import cc.mellanor.activity.BankCardActivity;
import cc.mellanor.activity.CertificationActivity;
import cc.mellanor.activity.CertificationCompleteActivity;
import cc.mellanor.activity.CommonInformationActivity;
import cc.mellanor.activity.EditActivity;
import cc.mellanor.activity.GameTypeActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.NameEditActivity;
import cc.mellanor.activity.PostOneActivity;
import cc.mellanor.activity.PostTwoActivity;
import cc.mellanor.activity.SettingActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.http.Constant;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.photo.MorePreviewActivity;
import cc.mellanor.photo.PhotoAlbumActivity;
import cc.mellanor.photo.PreviewActivity;
import cc.rs.rrzh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Rec;

/** Profile jobs: edit the profile, real-name certification with ID photos, the album, common information. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppRun {
    /** A valid 18-digit ID number (its check digit is right). */
    private static final String ID = "11010519491231002X";

    /**
     * Marks external storage as mounted before every test, since every picture these tests write
     * sits under getExternalFilesDir.
     */
    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void editTheProfileAvatarNicknameSexBirthdayTownIntroAndSeeItOnTheMyTab() throws Exception {
        // The main screen is kept so its My tab can be read after the edit screen closes.
        MainActivity main = startLoggedIn("13800000101");
        click(R.id.my_rl);
        click(R.id.touxiang_img);
        EditActivity edit = next(EditActivity.class);

        // The avatar is set twice, first from the camera and then from the album; only the second
        // crop's file is kept, and it is what the server must serve as HeadImg.
        click(R.id.portraits_set);
        dialogClick(R.id.camera_tv);
        camera(edit, Color.RED);
        crop(edit);
        click(R.id.portraits_set);
        dialogClick(R.id.album_tv);
        // A 480x640 picture, so the crop takes the middle 480 square starting 80 pixels down.
        gallery(edit, picture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/me.jpg"),
                480, 640, Color.BLUE));
        File avatar = crop(edit);

        click(R.id.nick_set);
        type(NameEditActivity.class, "小明同学", edit);
        click(R.id.sex_set);
        // Index 1 on this wheel is what the server later stores as Sex "0".
        turn(R.id.wheelView, 1);
        dialogClick(R.id.tv_sure);
        click(R.id.birthday_set);
        // Indexes count from each wheel's first item: year 10, month 4 and day 19 come back as
        // 1990-5-20, so the year wheel starts at 1980 and month and day at 1.
        turn(R.id.year, 10);
        turn(R.id.month, 4);
        turn(R.id.day, 19);
        dialogClick(R.id.tv_sure);
        click(R.id.resident_set);
        // Province index 4 with city index 1 is the pair the server stores as 广东深圳.
        turn(R.id.province_wv, 4);
        turn(R.id.city_wv, 1);
        dialogClick(R.id.tv_sure);
        click(R.id.intro_set);
        type(NameEditActivity.class, "周末在线，信誉第一", edit);

        click(R.id.tv_right);
        // Saving is confirmed by the edit screen finishing, then by the toast and the stored
        // record.
        waitUntil("the profile saved", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        Rec u = server.store().userByPhone("13800000101");
        assertEquals("小明同学", u.s("NickName"));
        assertEquals("0", u.s("Sex"));
        assertEquals("1990-5-20", u.s("Birthday"));
        assertEquals("广东深圳", u.s("HomeTown"));
        assertEquals("周末在线，信誉第一", u.s("Introduction"));
        // The upload must be byte-identical to the file the crop step wrote.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), served(u.s("HeadImg")));
        // current is pointed back at the main screen so text reads its views; after launch, a new
        // main screen must show the name again once the user has loaded from the server.
        current = main;
        assertEquals("小明同学", text(R.id.name_tv));
        launch();
        next(MainActivity.class);
        click(R.id.my_rl);
        waitUntil("the user from the server", () -> "小明同学".equals(text(R.id.name_tv)));
    }

    @Test
    public void theProfileRefusesALongNicknameAndAFutureBirthdayAndAsksBeforeDroppingChanges() throws Exception {
        startLoggedIn("13800000106");
        click(R.id.my_rl);
        click(R.id.touxiang_img);
        EditActivity edit = next(EditActivity.class);
        click(R.id.nick_set);
        NameEditActivity name = screenForResult(NameEditActivity.class, edit);
        ((EditText) name.findViewById(R.id.edit_et)).setText("一二三四五六七");
        click(R.id.commit_bt);
        assertEquals("最大长度不超过6位", lastToast());
        ((EditText) name.findViewById(R.id.edit_et)).setText("小红");
        click(R.id.commit_bt);
        giveBack(name, edit);

        click(R.id.birthday_set);
        // With 1980 at index 0, this index lands on next year, a future date, so confirming shows
        // a toast and leaves the dialog open.
        turn(R.id.year, Calendar.getInstance().get(Calendar.YEAR) + 1 - 1980);
        dialogClick(R.id.tv_sure);
        assertEquals("不能大于当前日期", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling leaves the birthday label at its prompt text.
        dialogClick(R.id.tv_cancel);
        assertEquals("请选择生日", text(R.id.birthday));

        // After the nickname change, Back asks whether to drop the edits; confirming finishes the
        // screen without saving, so the stored NickName stays empty.
        edit.onBackPressed();
        assertEquals("资料已改动,是否放弃编辑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
        dialogClick(R.id.ok_tv);
        assertTrue(edit.isFinishing());
        assertEquals("", server.store().userByPhone("13800000106").s("NickName"));
    }

    @Test
    public void certifyWithNameIdNumberAndIdPhotosFromCameraAndAlbum() throws Exception {
        // The back photo is registered as media row 7 before the screen opens, so the album
        // screens can list it.
        File back = picture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/back.jpg"),
                640, 400, Color.BLUE);
        Media.PICTURES.add(new String[]{"7", back.getPath(), "Camera"});
        CertificationActivity cert = openCertification("13800000102");
        ((EditText) cert.findViewById(R.id.name_et)).setText("张三");
        click(R.id.idcard_number_ll);
        type(NameEditActivity.class, ID, cert);

        click(R.id.idcard_front_img);
        dialogClick(R.id.camera_tv);
        File front = camera(cert, Color.GREEN);
        // This size check relies on the grain picture adds; a flat colour would compress far
        // smaller.
        assertTrue("a real-size photo", front.length() > 100 * 1024);
        // The back photo is chosen only after the front upload has filled Path1.
        waitUntil("the front photo's server path", () -> ReflectionHelpers.getField(cert, "Path1") != null);

        click(R.id.idcard_back_img);
        dialogClick(R.id.album_tv);
        // The album path is three screens deep; the results go back up in reverse order, each
        // giveBack returning its target for the next one.
        ChooseAlbumActivity choose = screenForResult(ChooseAlbumActivity.class, cert);
        tapRow(R.id.choosealbum_listview, 0);
        PhotoAlbumActivity album = screenForResult(PhotoAlbumActivity.class, choose);
        tapRow(R.id.gridview, 0);
        PreviewActivity preview = screenForResult(PreviewActivity.class, album);
        click(R.id.sure_tv);
        giveBack(giveBack(giveBack(preview, album), choose), cert);

        waitUntil("the back photo's server path", () -> ReflectionHelpers.getField(cert, "Path2") != null);
        click(R.id.commit_bt);
        next(CertificationCompleteActivity.class);
        Rec u = server.store().userByPhone("13800000102");
        assertEquals("张三", u.s("RealName"));
        assertEquals(ID, u.s("Certificate"));
        // Both uploads come back as one comma-joined value, front first.
        String[] img = u.s("CertificateImg").split(",");
        assertEquals(2, img.length);
        // the large photo is scaled down and sent as the copy the app made in its cache
        assertArrayEquals(Files.readAllBytes(new File(Constant.cacheDir, "c_" + front.getName()).toPath()), served(img[0]));
        // The small album picture is uploaded unchanged, unlike the scaled-down camera photo.
        assertArrayEquals(Files.readAllBytes(back.toPath()), served(img[1]));
        assertEquals("1", MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate());
    }

    @Test
    public void certificationAsksForNameIdNumberAndPhotosAndRefusesABadIdNumber() throws Exception {
        CertificationActivity cert = openCertification("13800000103");
        click(R.id.commit_bt);
        assertEquals("请填写姓名", lastToast());
        ((EditText) cert.findViewById(R.id.name_et)).setText("李四");
        click(R.id.commit_bt);
        assertEquals("请填写证件号", lastToast());

        click(R.id.idcard_number_ll);
        NameEditActivity number = screenForResult(NameEditActivity.class, cert);
        ((EditText) number.findViewById(R.id.edit_et)).setText("110105194912310021");
        click(R.id.commit_bt);
        assertEquals("非法身份证号", lastToast());
        ((EditText) number.findViewById(R.id.edit_et)).setText(ID);
        click(R.id.commit_bt);
        giveBack(number, cert);
        // Name and number are now accepted, so the next missing item is the front photo.
        click(R.id.commit_bt);
        assertEquals("请上传身份证正面照", lastToast());
        // None of the refused submissions reached the server.
        assertEquals("", server.store().userByPhone("13800000103").s("RealName"));
    }

    @Test
    public void commonInformationOpensThePayoutAccounts() throws Exception {
        startLoggedIn("13800000104");
        click(R.id.my_rl);
        click(R.id.shezhi_ll);
        next(SettingActivity.class);
        click(R.id.commoninformation_ll);
        next(CommonInformationActivity.class);
        click(R.id.common_bankcard_ll);
        BankCardActivity cards = next(BankCardActivity.class);
        // The payout screen is told which screen opened it through the WherePager extra.
        assertEquals("CommonInformationActivity", cards.getIntent().getStringExtra("WherePager"));
    }

    @Test
    public void pickSeveralPhotosFromTheAlbumPreviewThemAndDropOne() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // a.jpg is media row 1 and b.jpg row 2, so the album grid lists a.jpg at position 0.
        Media.PICTURES.add(new String[]{"1", picture(new File(dir, "DCIM/a.jpg"), 300, 200, Color.RED).getPath(), "Camera"});
        File kept = picture(new File(dir, "DCIM/b.jpg"), 200, 300, Color.BLUE);
        Media.PICTURES.add(new String[]{"2", kept.getPath(), "Camera"});
        startLoggedIn("13800000105");
        Activity post = openPostTwo();
        AdapterView<?> photos = post.findViewById(R.id.photo_gview);
        tapRow(R.id.photo_gview, 0);
        dialogClick(R.id.album_tv);
        ChooseAlbumActivity choose = screenForResult(ChooseAlbumActivity.class, post);
        // Both album cells are picked; the label shows the picked count out of a limit of 5.
        tapRow(R.id.choosealbum_gridview, 0);
        tapRow(R.id.choosealbum_gridview, 1);
        assertEquals("完成(2/5)", text(R.id.tv_right));
        click(R.id.tv_right);
        giveBack(choose, post);
        // With two photos picked the grid's adapter counts three, one more than the photos.
        assertEquals(3, photos.getAdapter().getCount());

        tapRow(R.id.photo_gview, 0);
        MorePreviewActivity preview = screenForResult(MorePreviewActivity.class, post);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewpager)).getAdapter().getCount());
        // iv_right drops the photo on the shown page, the first one, leaving one of five.
        click(R.id.iv_right);
        assertEquals("完成(1/5)", text(R.id.sure_tv));
        click(R.id.sure_tv);
        giveBack(preview, post);
        assertEquals(2, photos.getAdapter().getCount());
        // a.jpg was dropped, so the only selected photo left is b.jpg.
        assertEquals(kept.getPath(), MyApplication.getInstance().tempSelectBitmap.get(0).getPath());
    }

    /** From the main screen: 发布, the first hot game (binding a QQ on the way), step 1 filled in. */
    private Activity openPostTwo() {
        click(R.id.release_img);
        FragmentActivity types = next(GameTypeActivity.class);
        // The game grid sits in the first fragment and fills only after the hot games load.
        AdapterView<?> games = types.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.grid_view);
        waitUntil("the hot games", () -> games.getAdapter().getCount() > 0);
        games.performItemClick(null, 0, 0);
        // Lets the item click's work run so the QQ dialog is showing before a number is typed into
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).setText("123456789");
        dialogClick(R.id.ok_tv);
        next(PostOneActivity.class);
        for (int picker : new int[]{R.id.gamedaqu_ll, R.id.gamefu_ll}) {
            // The picker is clicked again on each poll until a dialog is showing; its first item
            // is then confirmed.
            waitUntil("the areas and servers", () -> {
                click(picker);
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            dialogClick(R.id.tv_sure);
        }
        // fields and values are parallel arrays: each value goes into the field at the same index.
        int[] fields = {R.id.nikename_et, R.id.account_et, R.id.password_et, R.id.password_again_et, R.id.title_et,
                R.id.describe_et, R.id.margin_et};
        String[] values = {"小号一号", "lol_photos", "pw123456", "pw123456", "钻石号全英雄可排位上分", "全英雄全皮肤,钻石段位,可排位可匹配", "20"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) current.findViewById(fields[i])).setText(values[i]);
        }
        click(R.id.yajin_no_img);
        click(R.id.next);
        return next(PostTwoActivity.class);
    }

    /** From the app's start: My → avatar (profile) → 认证. */
    private CertificationActivity openCertification(String phone) throws Exception {
        startLoggedIn(phone);
        click(R.id.my_rl);
        click(R.id.touxiang_img);
        next(EditActivity.class);
        click(R.id.authentication_set);
        return next(CertificationActivity.class);
    }

    /** Opens the text editor the screen starts, types the text, confirms and hands it back. */
    private void type(Class<? extends Activity> editor, String text, Activity caller) {
        Activity screen = screenForResult(editor, caller);
        ((EditText) screen.findViewById(R.id.edit_et)).setText(text);
        click(R.id.commit_bt);
        giveBack(screen, caller);
    }

    /** The intent the screen starts next (for a result). */
    private Intent startedForResult(Activity from) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity takes each
        // intent off the queue, so polling returns the next screen started rather than an earlier
        // one.
        Intent[] started = new Intent[1];
        waitUntil("a screen started for a result", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private <T extends Activity> T screenForResult(Class<T> expected, Activity from) {
        Intent intent = startedForResult(from);
        // The started intent must name the expected class; that same intent then builds the
        // screen, so its extras reach it.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(expected, intent));
    }

    /** The finished screen's result goes back to the screen that started it, which shows again. */
    private <T extends Activity> T giveBack(Activity finished, T to) {
        assertTrue(finished.isFinishing());
        // The result is matched to its request by the intent the finished screen was started with,
        // as screenForResult built it.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        current = to;
        // Runs whatever the receiving screen posted from onActivityResult before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return to;
    }

    /** The phone's camera: takes a real-size photo (over 100 KB) into the file the app named, and returns it. */
    private File camera(Activity app, int color) throws Exception {
        Intent intent = startedForResult(app);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        // The app names the output file in EXTRA_OUTPUT; the photo is written there and RESULT_OK
        // comes back with an empty intent.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1200x900 picture with grain 64 comes out above 100 KB as a JPEG.
        File file = picture(new File(out.getPath()), 1200, 900, color, 64);
        shadowOf(app).receiveResult(intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** The phone's gallery: the picture is in the media store, and the one picked is handed back. */
    private void gallery(Activity app, File picture) {
        // Registered as media row 8, and the returned URI appends 8 to the pick intent's URI, so
        // resolving it finds this row.
        Media.PICTURES.add(new String[]{"8", picture.getPath(), "Camera"});
        Intent intent = startedForResult(app);
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        shadowOf(app).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(intent.getData(), 8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's crop screen: cuts the middle square, scales it as asked, writes it where asked. */
    private File crop(Activity app) throws Exception {
        Intent intent = startedForResult(app);
        assertEquals("com.android.camera.action.CROP", intent.getAction());
        String path = intent.getData().getPath();
        // A content URI is resolved to a file path through the media store's DATA column; a file
        // URI's path is used as it is.
        if ("content".equals(intent.getData().getScheme())) {
            try (Cursor c = app.getContentResolver().query(intent.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                path = c.getString(0);
            }
        }
        Bitmap in;
        try (FileInputStream is = new FileInputStream(path)) {
            in = BitmapFactory.decodeStream(is);
        }
        // For a 1200x900 photo, side is 900, the square starts 150 pixels from the left and 0 from
        // the top, and it is scaled to outputX by outputY, or kept at 900 if they are not given.
        int side = Math.min(in.getWidth(), in.getHeight());
        Bitmap square = Bitmap.createBitmap(in, (in.getWidth() - side) / 2, (in.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, intent.getIntExtra("outputX", side), intent.getIntExtra("outputY", side), true);
        File file = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(app).receiveResult(intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** A picture of the test's own: a w×h JPEG of one colour. */
    private static File picture(File file, int w, int h, int color) throws Exception {
        return picture(file, w, h, color, 0);
    }

    /** A w×h JPEG of one colour with a camera's grain of up to the given step in each pixel. */
    private static File picture(File file, int w, int h, int color, int grain) throws Exception {
        int[] pixels = new int[w * h];
        // Seeded with the colour, so the same colour always gives the same pixels and the same
        // file.
        Random random = new Random(color);
        for (int i = 0; i < pixels.length; i++) {
            // grain 0 skips Random, as nextInt(0) throws; otherwise one draw below grain is XORed
            // into the red, green and blue bytes, so with Color.GREEN a draw of 5 gives 0xFF05FA05
            // and alpha stays 0xFF.
            pixels[i] = grain == 0 ? color : color ^ random.nextInt(grain) * 0x010101;
        }
        Bitmap b = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // Creates parent folders such as DCIM, which may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The bytes the server serves at a URL it returned. */
    private byte[] served(String url) throws Exception {
        // The URL must point under the stub server's files path; the assertion message shows the
        // URL if not.
        assertTrue(url, url.startsWith(server.base() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private void dialogClick(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Turns a wheel of the open dialog to the item at index, as a finger would, and lets it settle. */
    private void turn(int wheelId, int index) {
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(wheelId);
        // One item's height, read from the first child of the wheel's first child, turns an index
        // into a scroll distance.
        int item = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        // A height of 0 would scroll every index to the first item.
        assertTrue("the wheel is laid out", item > 0);
        wheel.scrollTo(0, index * item);
        long t = SystemClock.uptimeMillis();
        // Releasing a touch makes the wheel settle on the item under its scroll position; the 500
        // ms idle lets that settling finish.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tapRow(int listId, int position) {
        AdapterView<?> list = current.findViewById(listId);
        // populateItems builds the item views, so getChildAt returns the tapped row; the position
        // is also passed as its id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }
}

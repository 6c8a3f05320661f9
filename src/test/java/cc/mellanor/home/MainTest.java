/*
 * Exercises the main screen as a whole: tab switching and the double back press, the log-in
 * prompts a guest meets, the once-a-day pop-up ad with its push alias, and the app update. The
 * update tests prepare the server's version record and the package manager before startLoggedIn,
 * because the check runs as the main screen opens. The download is run by building MyApkService
 * from the intent the dialog starts, and the install intent it starts is then compared with the
 * archive registered for the same file path.
 */
package cc.mellanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.SPUtils;
import cc.mellanor.activity.AboutActivity;
import cc.mellanor.activity.GameTypeActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.activity.SettingActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.receiver.MyApkService;
import cc.rs.rrzh.R;

import cn.jpush.android.api.JPushInterface;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its tabs, the daily pop-up ad with the push alias, and the app update. */
public class MainTest extends HomeRun {

    @Test
    public void theTabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity main = startLoggedIn("13800000201");
        // The selected tab's label is drawn in new_red, so each tab switch is checked by that
        // color.
        int red = main.getColor(R.color.new_red);
        click(R.id.show_rl);
        assertEquals(red, ((TextView) main.findViewById(R.id.show_tv)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.gridview).isShown());
        click(R.id.order_rl);
        assertEquals(red, ((TextView) main.findViewById(R.id.order_tv)).getCurrentTextColor());
        assertFalse(main.findViewById(R.id.gridview).isShown());
        // The messages tab is a fragment found by its tag orderFragment; its title reads 消息.
        assertEquals("消息", ((TextView) main.getSupportFragmentManager().findFragmentByTag("orderFragment").getView()
                .findViewById(R.id.tv_title)).getText().toString());
        click(R.id.my_rl);
        assertTrue(main.findViewById(R.id.accountbalance_tv).isShown());
        click(R.id.main_rl);
        assertEquals(red, ((TextView) main.findViewById(R.id.main_tv)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.cjwt_listview).isShown());
        // The publish button starts the game-type picker instead of switching tabs.
        click(R.id.release_img);
        started(GameTypeActivity.class);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second must finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aGuestIsAskedToLogInForMessagesMyAndPublish() {
        // A fresh launch without a login lands on the phone login screen, where tourists enters as
        // a guest.
        launch();
        next(PhoneLoginActivity.class);
        click(R.id.tourists);
        MainActivity main = next(MainActivity.class);
        // 游客进来先看到注册提示
        tapInDialog(R.id.iknow_tv);
        started(RegisteredActivity.class);
        // Each of messages, 我的 and publish must show the same not-logged-in dialog, and its OK
        // must open the login screen.
        for (int tab : new int[]{R.id.order_rl, R.id.my_rl, R.id.release_img}) {
            click(tab);
            assertEquals("您还没有登录,请先登录", dialogText(R.id.msg_tv));
            tapInDialog(R.id.ok_tv);
            started(PhoneLoginActivity.class);
        }
        // After all three refusals the home tab is still the selected one.
        assertEquals(main.getColor(R.color.new_red), ((TextView) main.findViewById(R.id.main_tv)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.cjwt_listview).isShown());
    }

    @Test
    public void theDailyAdPopsUpOnceAndThePushAliasIsTheUserId() throws Exception {
        // An alert image in the version record is what makes the daily ad appear.
        server.store().version.put("AlertImage", server.base() + "/files/ad/alert.png");
        MainActivity main = startLoggedIn("13800000202");
        String userId = server.store().userByPhone("13800000202").s("UserID");
        // The push alias is the user's ID with its hyphens removed.
        assertEquals(userId.replace("-", ""), JPushInterface.alias());
        waitUntil("the ad", () -> dialog() != null && dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.backgroud).getBackground());
        // Storing today's date under DATE is what limits the ad to one showing per day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SPUtils.getString("DATE", ""));
        tapInDialog(R.id.iknow_tv);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void anUpdateIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // 服务器发布新版本 2.1.8 和它的安装包
        server.store().putFile("apk/rrzh_v2.1.8.apk", "PK-like package of 2.1.8".getBytes());
        // IsEnforced n makes this an optional update.
        server.store().version.set("Version", "2.1.8", "Describe", "新增红包活动；修复已知问题",
                "Url", server.base() + "/files/apk/rrzh_v2.1.8.apk", "IsEnforced", "n");
        // 系统安装器读这个文件时看到的包: 同包名、同签名、更高版本
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The installed app and the downloaded archive get the same signature so the archive
        // passes as an update of the same app.
        Signature signature = new Signature("0123456789abcdef");
        shadowOf(pm).getInternalMutablePackageInfo("cc.rs.rrzh").signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "cc.rs.rrzh";
        // Version code 218 with name 2.1.8 matches the version the server publishes.
        archive.versionCode = 218;
        archive.versionName = "2.1.8";
        archive.signatures = new Signature[]{signature};
        // The file name the app downloads to; the archive info, the install intent and the file
        // content below are all keyed on this path.
        String file = Constant.Apk_NAME + "/GoodGame_V2.1.8.apk";
        shadowOf(pm).setPackageArchiveInfo(file, archive);

        MainActivity main = startLoggedIn("13800000203");
        waitUntil("the update dialog", () -> dialog() != null && dialog().isShowing());
        assertEquals("2.1.8", dialogText(R.id.version_tv));
        // The description has two parts separated by a full-width semicolon, and the dialog lists
        // 2 rows.
        assertEquals(2, ((ListView) dialog().findViewById(R.id.listview)).getAdapter().getCount());
        tapInDialog(R.id.updata_tv);
        assertEquals("程序将会在后台自动完成下载安装，请不要退出程序", lastToast());
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(MyApkService.class.getName(), download.getComponent().getClassName());
        // The service is built and started from the captured intent, since a started service does
        // not run on its own under Robolectric.
        Robolectric.buildService(MyApkService.class, download).create().startCommand(0, 1);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file, install.getData().getPath());
        // The downloaded file must hold exactly the bytes the server stored for the package.
        assertEquals("PK-like package of 2.1.8", new String(Files.readAllBytes(Paths.get(file))));

        // 关于页显示本机版本和有新版本的提示
        click(R.id.my_rl);
        click(R.id.shezhi_ll);
        next(SettingActivity.class);
        click(R.id.about_ll);
        AboutActivity about = next(AboutActivity.class);
        // The about page shows the installed version, 2.1.7, and the new-version hint is visible
        // because the server offers 2.1.8.
        assertEquals("GG2.1.7", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.news_tv).getVisibility());
    }

    @Test
    public void aBrokenPackageInTheUpdateFolderIsPassedOverAndTheUpdateOffered() throws Exception {
        server.store().version.set("Version", "2.1.8", "Describe", "修复已知问题",
                "Url", server.base() + "/files/apk/rrzh_v2.1.8.apk", "IsEnforced", "n");
        Files.createDirectories(Paths.get(Constant.Apk_NAME));
        // Writes a file that is not a package at the path the update would use, so the app finds a
        // file it cannot read as an archive.
        Files.write(Paths.get(Constant.Apk_NAME + "/GoodGame_V2.1.8.apk"), "not a package".getBytes());
        try {
            startLoggedIn("13800000204");
            waitUntil("the update dialog", () -> dialog() != null && dialog().isShowing());
            // The dialog still offers 2.1.8, so the unreadable file did not count as an already
            // downloaded update.
            assertEquals("2.1.8", dialogText(R.id.version_tv));
        } finally {
            // The file is removed in finally so it does not leak into other tests that use the
            // same folder.
            Files.delete(Paths.get(Constant.Apk_NAME + "/GoodGame_V2.1.8.apk"));
        }
    }
}

/*
 * Drives the settings area under Robolectric, using the screen helpers and stub server it inherits
 * through AccountRun. Each test logs in with its own phone number, taps rows and checks several
 * things: the screen that opens, the texts shown, the push flag in shared preferences, the cache
 * directory on disk and the user record the stub server keeps. The helpers text, opens and confirm
 * all read or move the shared current screen, so calls must follow the order screens appear in. A
 * finished text-editing screen's result reaches the screen that opened it only through giveBack.
 */
package cc.mellanor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cc.andtools.utils.SPUtils;
import cc.mellanor.activity.AboutActivity;
import cc.mellanor.activity.AccountSecurityActivity;
import cc.mellanor.activity.CertificationActivity;
import cc.mellanor.activity.CommonInformationActivity;
import cc.mellanor.activity.EditActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.NameEditActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.SetPayPasswordActivity;
import cc.mellanor.activity.SettingActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Rec;

/** The settings screen and its rows, account security, and editing one profile text. */
public class SettingsTest extends AccountRun {

    /**
     * Reads the label from whatever screen current holds at call time, so it must come after next
     * or opens has moved current to the screen being checked.
     */
    private String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** Taps a row of the screen from and shows the screen it opens. */
    private <T extends Activity> T opens(Activity from, int row, Class<T> screen) {
        // Setting current back to from lets one settings screen serve several rows in turn;
        // without it, click would search the screen the previous tap opened.
        current = from;
        click(row);
        return next(screen);
    }

    /** Taps 确定 in the confirm dialog the screen shows. */
    private void confirm(String message) {
        // The dialog may appear only after the tap's work is done, so this polls until Robolectric
        // has recorded an alert dialog.
        waitUntil("the dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // Checking the message first makes sure the tap on 确定 goes to the dialog this step
        // expects.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString());
        clickIn(dialog, R.id.ok_tv);
        // Clearing the recorded dialog keeps a later confirm in the same test from finding this
        // one at once and checking its old message.
        ShadowAlertDialog.reset();
    }

    @Test
    public void accountSecurityShowsPasswordStrengthPayPasswordAndCertification() throws Exception {
        // settings logs this number in and leaves current on the settings screen, where the
        // security row is tapped.
        settings("13800000041");
        click(R.id.account_security_ll);
        next(AccountSecurityActivity.class);
        // For a newly made user the expected state is: password strength 中, pay password not
        // turned on, identity not certified.
        assertEquals("中", text(R.id.modify_password_tv));
        assertEquals("未开启", text(R.id.pay_password_tv));
        assertEquals("未认证", text(R.id.certification_tv));
        // A bound phone gives only a toast and opens nothing, so the next tap still finds its row
        // on the security screen.
        click(R.id.mobilebing_ll);
        toast("手机已绑定");
        click(R.id.pay_password_ll);
        next(SetPayPasswordActivity.class);
    }

    @Test
    public void eachSettingsRowOpensItsScreenThenPushCacheAndLogOut() throws Exception {
        // The 2048-byte file is written before the settings screen opens, so the size the screen
        // reads on start includes it.
        File cached = new File(Constant.cacheDir, "old.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity setting = settings("13800000042");
        long bytes;
        // The expected size is summed over every regular file under the cache directory, since
        // files besides the test's own may be there; the assertion only bounds it between 2 KB and
        // 1 MB.
        try (Stream<Path> files = Files.walk(cached.getParentFile().toPath())) {
            bytes = files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        }
        assertTrue("the app's own cache and the 2 KB file", bytes >= 2048 && bytes < 1024 * 1024);
        // Example: with only the test's file, 2048 / 1024.0 = 2.0, which the pattern gives as
        // (2.00KB).
        assertEquals(String.format("(%.2fKB)", bytes / 1024.0), text(R.id.cachedir_tv));
        opens(setting, R.id.personal_setting_ll, EditActivity.class);
        opens(setting, R.id.account_security_ll, AccountSecurityActivity.class);
        opens(setting, R.id.set_pay_password_ll, SetPayPasswordActivity.class);
        opens(setting, R.id.about_ll, AboutActivity.class);
        opens(setting, R.id.commoninformation_ll, CommonInformationActivity.class);
        opens(setting, R.id.terms_deal_ll, ExchangeProvisionActivity.class);
        // The terms screen loads the web base URL plus a fixed path and query; the test then
        // fetches that same URL and checks the page contains the terms title.
        WebView terms = current.findViewById(R.id.webView);
        String url = shadowOf(terms).getLastLoadedUrl();
        assertEquals(Constant.HttpWebUrl + "/Terms.html?nt=1006", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("交易条款"));

        // The last opens left current on the terms screen, so it is set back before the push
        // toggle is tapped.
        current = setting;
        // Each tap flips the TuiSong preference; reading it with the opposite default proves the
        // value was written and is not just the default.
        click(R.id.toggle_tb);
        toast("已关闭推送通知");
        assertFalse(SPUtils.getBoolean("TuiSong", true));
        click(R.id.toggle_tb);
        toast("已开启推送通知");
        assertTrue(SPUtils.getBoolean("TuiSong", false));

        click(R.id.clear_cache_ll);
        confirm("确定清除缓存?");
        // Clearing runs after the dialog closes, so the label is polled until it reads (0B); only
        // then must the 2 KB file be gone.
        waitUntil("the cache size (0B)", () -> text(R.id.cachedir_tv).equals("(0B)"));
        assertFalse(cached.exists());

        // Logging out returns to the phone login screen with the saved encrypted password emptied
        // but the phone number still filled in.
        click(R.id.exit_login_bt);
        confirm("确定退出登录?");
        next(PhoneLoginActivity.class);
        assertEquals("", UserManager.getPassWordAes());
        assertEquals("13800000042", text(R.id.phone_et));
    }

    @Test
    public void editTheNicknameAndTheIntroduction() throws Exception {
        // The profile editor is reached from the 我的 tab by tapping the avatar.
        startLoggedIn("13800000043");
        click(R.id.my_rl);
        click(R.id.touxiang_img);
        EditActivity edit = next(EditActivity.class);
        click(R.id.nick_set);
        // giveBack hands the finished name-edit screen's result to the editor, whose nickname
        // label then shows the typed text.
        giveBack(edit, nameEdit("小明"));
        assertEquals("小明", text(R.id.nick_name));
        click(R.id.intro_set);
        giveBack(edit, nameEdit("周末常玩"));
        // Saving with the title bar's right button sends both texts; the stub server's user record
        // then holds them under NickName and Introduction.
        click(R.id.tv_right);
        toast("保存成功");
        Rec user = server.store().userByPhone("13800000043");
        assertEquals("小明", user.s("NickName"));
        assertEquals("周末常玩", user.s("Introduction"));
    }

    /**
     * Waits for the name-edit screen, types and commits, and requires the screen to finish itself.
     * It returns the screen so giveBack can pass its result on.
     */
    private NameEditActivity nameEdit(String text) {
        NameEditActivity screen = next(NameEditActivity.class);
        type(R.id.edit_et, text);
        click(R.id.commit_bt);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void profileTextChecksEmptyTooLongAndIdNumber() throws Exception {
        startLoggedIn("13800000044");
        click(R.id.my_rl);
        click(R.id.touxiang_img);
        EditActivity edit = next(EditActivity.class);
        click(R.id.nick_set);
        next(NameEditActivity.class);
        // An empty commit gives a prompt toast; seven characters exceed the six-character limit.
        // The screen stays open in both cases.
        click(R.id.commit_bt);
        toast("请填写昵称");
        type(R.id.edit_et, "一二三四五六七");
        click(R.id.commit_bt);
        toast("最大长度不超过6位");
        // opens sets current back to the editor, leaving the refused nickname screen behind.
        CertificationActivity certification = opens(edit, R.id.authentication_set, CertificationActivity.class);
        click(R.id.idcard_number_ll);
        next(NameEditActivity.class);
        click(R.id.commit_bt);
        toast("请填写身份证号码");
        // Two 18-character numbers that differ only in the last character: the first must be
        // refused as illegal, the second accepted.
        type(R.id.edit_et, "110105194912310021");
        click(R.id.commit_bt);
        toast("非法身份证号");
        type(R.id.edit_et, "11010519491231002X");
        click(R.id.commit_bt);
        // current is the name-edit screen opened from certification, and its result fills the ID
        // number label there.
        giveBack(certification, current);
        assertEquals("11010519491231002X", text(R.id.idcard_number_tv));
    }
}

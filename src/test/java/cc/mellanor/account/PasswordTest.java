/*
 * Drives the login-password and pay-password flows against the stub server. Each test starts from
 * a registered user, either through the login screen's forgot link or through the settings screen.
 * It tries invalid input, checking each toast, then valid input. Finally it compares the server's
 * stored field with the encoded form of the new password, and sometimes with what the app saved.
 */
package cc.mellanor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cc.mellanor.activity.AccountSecurityActivity;
import cc.mellanor.activity.ForgetPasswordActivity;
import cc.mellanor.activity.ForgetPayPasswordActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.ModifyPasswordActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.RetrievePasswordActivity;
import cc.mellanor.activity.RetrievePasswordNextActivity;
import cc.mellanor.activity.SetPasswordActivity;
import cc.mellanor.activity.SetPayPasswordActivity;
import cc.mellanor.activity.SettingActivity;
import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.Secret;

/** The login password (forgotten, changed) and the pay password (set, changed, forgotten). */
public class PasswordTest extends AccountRun {

    /**
     * Reads a field of the server's record for this phone; it throws if the phone was never
     * registered.
     */
    private String stored(String phone, String field) {
        return server.store().userByPhone(phone).s(field);
    }

    @Test
    public void resetAForgottenLoginPasswordAndLogInWithIt() throws Exception {
        register("13800000031", "secret1");
        launch();
        next(PhoneLoginActivity.class);
        click(R.id.forget_password_tv);
        next(ForgetPasswordActivity.class);
        type(R.id.phone_et, "13800000031");
        click(R.id.code_bt);
        type(R.id.code_et, smsCode("13800000031"));
        click(R.id.next_bt);
        next(SetPasswordActivity.class);
        type(R.id.password_et, "newpass31");
        type(R.id.password_again_et, "newpass31");
        click(R.id.next_bt);
        next(MainActivity.class);
        // The server must hold the new password in the same encoded form the register path
        // produces.
        assertEquals(Secret.encode("newpass31", "123456"), stored("13800000031", "PassWord"));
        // After the reset the app's saved login must match the server, so it logs in with the new
        // password.
        assertEquals(stored("13800000031", "PassWord"), UserManager.getPassWordAes());
    }

    @Test
    public void forgottenLoginPasswordChecksThePhoneTheCodeAndTheNewPassword() throws Exception {
        register("13800000034", "secret1");
        launch();
        next(PhoneLoginActivity.class);
        click(R.id.forget_password_tv);
        next(ForgetPasswordActivity.class);
        // Next with no phone typed is rejected first.
        click(R.id.next_bt);
        toast("请输入手机号码");
        type(R.id.phone_et, "13800000035");
        click(R.id.code_bt);
        // An unregistered phone is refused before any SMS code is issued.
        toast("该手机号码未注册注册");
        type(R.id.phone_et, "13800000034");
        click(R.id.code_bt);
        String code = smsCode("13800000034");
        // A code that differs from the issued one, as in the other tests.
        type(R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(R.id.next_bt);
        toast("验证码不正确");
        type(R.id.code_et, code);
        click(R.id.next_bt);
        next(SetPasswordActivity.class);
        // Three characters are below the six-character minimum.
        type(R.id.password_et, "abc");
        type(R.id.password_again_et, "abc");
        click(R.id.next_bt);
        toast("新密码长度不能少于6位");
        type(R.id.password_et, "newpass34");
        // The two new passwords differ, so nothing is saved.
        type(R.id.password_again_et, "newpass35");
        click(R.id.next_bt);
        toast("两次输入的新密码不一致");
        // After every rejected step the stored password is still the registered one.
        assertEquals(Secret.encode("secret1", "123456"), stored("13800000034", "PassWord"));
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        // The user logs in with "secret1", which the old-password checks below rely on.
        settings("13800000032");
        click(R.id.account_security_ll);
        next(AccountSecurityActivity.class);
        click(R.id.modify_password_ll);
        SetPasswordActivity screen = next(SetPasswordActivity.class);
        // A wrong old password is rejected before the new ones are compared.
        type(R.id.password_ord_et, "secret9");
        type(R.id.password_et, "secret32");
        type(R.id.password_again_et, "secret32");
        click(R.id.next_bt);
        toast("您输入的旧密码不正确");
        type(R.id.password_ord_et, "secret1");
        // A new password equal to the old one is rejected.
        type(R.id.password_et, "secret1");
        type(R.id.password_again_et, "secret1");
        click(R.id.next_bt);
        toast("您输入的新密码与旧密码相同");
        type(R.id.password_et, "secret32");
        type(R.id.password_again_et, "secret32");
        click(R.id.next_bt);
        // On success this screen closes rather than starting another, so the test waits for it to
        // finish.
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Secret.encode("secret32", "123456"), stored("13800000032", "PassWord"));
        assertEquals(stored("13800000032", "PassWord"), UserManager.getPassWordAes());
    }

    @Test
    public void setAndThenChangeThePayPassword() throws Exception {
        SettingActivity setting = settings("13800000033");
        click(R.id.set_pay_password_ll);
        SetPayPasswordActivity set = next(SetPayPasswordActivity.class);
        // Five digits are rejected; the pay password must be six.
        type(R.id.fill_blank_view1, "24681");
        click(R.id.confirm_bt);
        toast("密码必须是6位数");
        type(R.id.fill_blank_view1, "246810");
        click(R.id.confirm_bt);
        toast("操作成功");
        // The set screen must already be closing when the success toast shows.
        assertTrue(set.isFinishing());
        assertEquals(Secret.encode("246810", "123456"), stored("13800000033", "PayPassWord"));
        // The set screen was started for a result; handing it back makes settings hide the set
        // row.
        giveBack(setting, set);
        assertEquals(View.GONE, setting.findViewById(R.id.set_pay_password_ll).getVisibility());
        click(R.id.modify_pay_password_ll);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // The old pay password is wrong here while the new ones match.
        type(R.id.fill_blank_view1, "111111");
        type(R.id.fill_blank_view2, "135790");
        type(R.id.fill_blank_view3, "135790");
        click(R.id.confirm_bt);
        toast("旧密码输入不正确");
        // Only the old password and the confirmation change, so the new entry stays "135790" and
        // the mismatch alone is tested.
        type(R.id.fill_blank_view1, "246810");
        type(R.id.fill_blank_view3, "135791");
        click(R.id.confirm_bt);
        toast("两次输入的新密码不一致");
        type(R.id.fill_blank_view3, "135790");
        click(R.id.confirm_bt);
        toast("操作成功");
        assertTrue(modify.isFinishing());
        // The stored pay password must be the encoded new one.
        assertEquals(Secret.encode("135790", "123456"), stored("13800000033", "PayPassWord"));
    }

    @Test
    public void resetAForgottenPayPasswordBySms() throws Exception {
        MainActivity main = startLoggedIn("13800000036");
        Rec user = server.store().userByPhone("13800000036");
        // The pay password is set straight through the server, so the rent screen later asks for
        // it. The value is URL-encoded so any reserved characters in the encoded form survive the
        // form body.
        post("/api/SYS_APP_UserInfo/SetPayPassword", "UserID=" + user.s("UserID") + "&PayPassWord="
                + URLEncoder.encode(Secret.encode("111111", "123456"), "UTF-8"));
        // Opens my page, the owner tab, then account management.
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        click(R.id.kaiqi_bt);
        // The pay-password prompt is a popup window, so its view comes from the application's
        // latest popup, not the current screen.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickIn(popup, R.id.forget_password_tv);
        ForgetPayPasswordActivity forget = next(ForgetPayPasswordActivity.class);
        click(R.id.code_bt);
        type(R.id.code_et, smsCode("13800000036"));
        // the countdown starts and the loading dialog is gone, so the code can be typed
        waitUntil("the countdown", () -> ((TextView) forget.findViewById(R.id.code_bt)).getText().toString().endsWith("s后重新获取"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.next_bt);
        RetrievePasswordActivity first = next(RetrievePasswordActivity.class);
        // Six digits complete the entry, and the next screen starts without a button tap.
        type(R.id.fill_blank_view1, "975310");
        RetrievePasswordNextActivity again = next(RetrievePasswordNextActivity.class);
        type(R.id.fill_blank_view1, "975310");
        toast("操作成功");
        // The record fetched before the reset must show the new value.
        assertEquals(Secret.encode("975310", "123456"), user.s("PayPassWord"));
        // The forgot, entry and confirm screens all close, while the main screen stays open.
        assertTrue(forget.isFinishing() && first.isFinishing() && again.isFinishing() && !main.isFinishing());
    }
}

/*
 * Drives the login screen against the stub server, covering password and SMS-code login. Each test
 * registers its user straight through the server, where needed, before launching. It then checks
 * the rejection toasts and finally compares the saved login with the server's record.
 */
package cc.mellanor.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.fragment.QuickLoginFragment;
import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in from the login screen: with phone and password, or with an SMS code. */
public class LoginTest extends AccountRun {

    /** The password set on the register screen logs in on the phone-login page (both encode it alike). */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // Registering through the server skips the register screens, so only the login path is
        // exercised.
        register("13800000011", "secret1");
        launch();
        next(PhoneLoginActivity.class);
        type(R.id.phone_et, "13800000011");
        // A wrong password must be rejected with a toast before the correct one is tried.
        type(R.id.password_et, "wrong11");
        click(R.id.login);
        toast("密码错误");
        type(R.id.password_et, "secret1");
        click(R.id.login);
        next(MainActivity.class);
        assertEquals(server.store().userByPhone("13800000011").s("UserID"), UserManager.getUserID());
        // The app must save the same encoded password the server stores, not the plain text.
        assertEquals(server.store().userByPhone("13800000011").s("PassWord"), UserManager.getPassWordAes());
    }

    @Test
    public void phoneLoginChecksThePhoneThePasswordAndOffersToRegister() {
        launch();
        next(PhoneLoginActivity.class);
        // A seven-digit phone is rejected before the password is checked.
        type(R.id.phone_et, "1380000");
        type(R.id.password_et, "secret1");
        click(R.id.login);
        toast("请输入正确的手机号");
        type(R.id.phone_et, "13800000012");
        type(R.id.password_et, "");
        click(R.id.login);
        toast("请输入密码");
        type(R.id.password_et, "secret1");
        click(R.id.login);
        // An unregistered phone makes the app ask, in a dialog, whether to register; the test
        // waits because the check goes to the server.
        waitUntil("the register prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("该手机号码未注册,是否去注册?", ((TextView) dialog.findViewById(R.id.msg_tv)).getText().toString());
        clickIn(dialog, R.id.ok_tv);
        next(RegisteredActivity.class);
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        register("13800000013", "secret1");
        launch();
        next(PhoneLoginActivity.class);
        click(R.id.quick_login_rl);
        // Pages of the ViewPager share ids, so fields are found inside the quick-login page's own
        // view.
        View quick = page(QuickLoginFragment.class);
        ((EditText) quick.findViewById(R.id.phone_et)).setText("13800000013");
        clickIn(quick, R.id.code_bt);
        String code = smsCode("13800000013");
        ((EditText) quick.findViewById(R.id.code_et)).setText(code.equals("000000") ? "111111" : "000000");
        clickIn(quick, R.id.login_bt);
        toast("验证码不正确");
        ((EditText) quick.findViewById(R.id.code_et)).setText(code);
        clickIn(quick, R.id.login_bt);
        next(MainActivity.class);
        assertEquals(server.store().userByPhone("13800000013").s("UserID"), UserManager.getUserID());
    }
}

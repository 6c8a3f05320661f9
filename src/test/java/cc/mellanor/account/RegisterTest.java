/*
 * Drives the two-step register screen, reached from the login screen's link, against the stub
 * server. The phone and code come first, and once the server accepts the code the password step
 * replaces them. One test succeeds, one checks when the step switch happens, and one walks every
 * rejection toast in turn.
 */
package cc.mellanor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

import org.junit.Test;

import stubserver.Rec;
import stubserver.Secret;

/** Registering with phone, SMS code and password, from the login screen's register link. */
public class RegisterTest extends AccountRun {

    /**
     * Reaches the register screen the way a user does, from the splash screen through the login
     * screen.
     */
    private void openRegister() {
        launch();
        next(PhoneLoginActivity.class);
        click(R.id.registered);
        next(RegisteredActivity.class);
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        openRegister();
        type(R.id.phone_et, "13800000021");
        click(R.id.code_bt);
        type(R.id.code_et, smsCode("13800000021"));
        click(R.id.next_bt);
        // The first step's container hides once the server accepts the code; the check is
        // asynchronous, so the test waits for it.
        waitUntil("the password step", () -> !current.findViewById(R.id.one_ll).isShown());
        type(R.id.password_et, "secret21");
        type(R.id.password_again_et, "secret21");
        click(R.id.ok_bt);
        next(MainActivity.class);
        Rec user = server.store().userByPhone("13800000021");
        assertEquals(Secret.encode("secret21", "123456"), user.s("PassWord"));
        assertEquals(user.s("UserID"), UserManager.getUserID());
    }

    @Test
    public void thePasswordStepShowsOnlyOnceTheCodeIsAccepted() {
        openRegister();
        type(R.id.phone_et, "13800000024");
        click(R.id.code_bt);
        String code = smsCode("13800000024");
        // Before a code is accepted the password field stays hidden.
        assertFalse(current.findViewById(R.id.password_et).isShown());
        type(R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(R.id.next_bt);
        toast("验证码不正确");
        assertFalse(current.findViewById(R.id.password_et).isShown());
        type(R.id.code_et, code);
        click(R.id.next_bt);
        waitUntil("the password step", () -> current.findViewById(R.id.password_et).isShown());
        // Once the password step shows, the code field is hidden too.
        assertFalse(current.findViewById(R.id.code_et).isShown());
    }

    @Test
    public void registerChecksThePhoneTheCodeAndThePasswords() throws Exception {
        // Registering this phone first lets the already-registered check be reached.
        register("13800000022", "secret1");
        openRegister();
        click(R.id.code_bt);
        // Asking for a code with an empty phone is rejected first.
        toast("请输入手机号");
        // Ten digits starting with 2 fail the phone format check.
        type(R.id.phone_et, "2380000002");
        click(R.id.code_bt);
        toast("请输入正确的手机号");
        type(R.id.phone_et, "13800000022");
        click(R.id.code_bt);
        toast("该手机号码已注册");
        type(R.id.phone_et, "13800000023");
        click(R.id.code_bt);
        String code = smsCode("13800000023");
        // Next with no code typed is rejected before anything goes to the server.
        click(R.id.next_bt);
        toast("请输入验证码");
        type(R.id.code_et, code);
        click(R.id.next_bt);
        waitUntil("the password step", () -> !current.findViewById(R.id.one_ll).isShown());
        click(R.id.ok_bt);
        // Confirming with no password is checked first, then the repeat, then the match, and the
        // length last.
        toast("请输入密码");
        type(R.id.password_et, "secret23");
        click(R.id.ok_bt);
        toast("请再次输入密码");
        type(R.id.password_again_et, "secret24");
        click(R.id.ok_bt);
        toast("两次输入的密码不一致");
        // Matching but three characters long, so only the length rule fails.
        type(R.id.password_et, "abc");
        type(R.id.password_again_et, "abc");
        click(R.id.ok_bt);
        toast("密码长度必须大于或等于6位");
        // None of the rejected attempts created a record, so the lookup finds no user for this
        // phone.
        assertEquals(null, server.store().userByPhone("13800000023"));
    }
}

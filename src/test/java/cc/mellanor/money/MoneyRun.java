package cc.mellanor.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cc.andtools.utils.AES;
import cc.mellanor.AppRun;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;

import com.taldabex.oruitkey.TaldabexMD5;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Secret;

/** What the money tests share: a user with money, typing, toasts, lists, and coming back to a screen. */
abstract class MoneyRun extends AppRun {

    /** The pay password of the users made here. */
    static final String PAY = "112233";

    /**
     * A registered, verified user with a pay password and the given balance (topped up through the
     * server's fill endpoints, the billing service told paid by the test); the app starts logged in.
     */
    protected MainActivity startWith(String phone, String balance) throws Exception {
        User user = register(phone, "secret1");
        String id = server.store().userByPhone(phone).s("UserID");
        server.store().user(id).set("HasCertificate", "2", "PayPassWord", Secret.encode(PAY, "123456"));
        if (!balance.equals("0")) {
            topUp(id, balance);
        }
        UserManager.getUserid(user, phone, AES.encode("secret1", TaldabexMD5.getMD5UpperCaseStr("123456")));
        launch();
        return next(MainActivity.class);
    }

    /** Tops the user up through the server: an Alipay fill, paid at the billing service, then queried. */
    protected void topUp(String userId, String amount) throws Exception {
        String no = "T" + System.nanoTime() + "CZ";
        post("/api/SYS_AAP_FillLog/AddAliPayFillDaiZhiFu", "OrderNo=" + no + "&Balance=" + amount + "&UserID=" + userId);
        server.store().fills.get(no).put("Paid", true);
        post("/api/sys_aap_filllog/FillQuery", "orderno=" + no);
    }

    protected Rec me() {
        return server.store().user(UserManager.getUserID());
    }

    /** Types text into the EditText id of the current screen. */
    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the app shows this toast, then forgets it so that the next one is waited for. */
    protected void toast(String text) {
        waitUntil("the toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /** Waits until the text view id of the current screen shows text. */
    protected void shows(int id, String text) {
        waitUntil(text, () -> text.equals(text(id)));
    }

    /** Waits until the list has rows, and returns the view of row i. */
    protected View row(ListView list, int i) {
        waitUntil("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        return list.getAdapter().getView(i, null, list);
    }

    /** The view of the current screen's fragment of this class that is shown (pages share ids). */
    protected View page(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view id inside root (a fragment or a popup). */
    protected void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The callee has finished: the caller gets its result (when it asked for one) and is shown again. */
    protected void backTo(Activity caller, Activity callee) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        current = caller;
    }
}

package cc.mellanor.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cc.mellanor.AppRun;
import cc.mellanor.activity.SettingActivity;
import cc.rs.rrzh.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: typing into a field, waiting for a toast or an SMS code. */
abstract class AccountRun extends AppRun {

    /** Types text into the EditText id of the current screen. */
    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    /** Waits until the app shows this toast, then forgets it so that the next one is waited for. */
    protected void toast(String text) {
        waitUntil("the toast " + text, () -> text.equals(lastToast()));
        ShadowToast.reset();
    }

    /** Waits for the SMS code the server issued to this phone (it writes it to its log). */
    protected String smsCode(String phone) {
        waitUntil("an SMS code for " + phone, () -> server.store().codes.containsKey(phone));
        return server.store().codes.get(phone);
    }

    /** The view of the current screen's fragment of this class (pages of a ViewPager share ids). */
    protected View page(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view id inside root (e.g. a page of a ViewPager). */
    protected void clickIn(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Hands the result the callee (started for a result) set back to its caller, and shows the caller again. */
    protected void giveBack(Activity caller, Activity callee) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        current = caller;
    }

    /** A logged-in user (password "secret1") opens 我的 and then 设置. */
    protected SettingActivity settings(String phone) throws Exception {
        startLoggedIn(phone);
        click(R.id.my_rl);
        click(R.id.shezhi_ll);
        return next(SettingActivity.class);
    }
}

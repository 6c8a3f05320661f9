package cc.mellanor.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cc.mellanor.AppRun;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of the main screen share: the screens started and the dialog on top. */
abstract class HomeRun extends AppRun {

    /** Waits for the next screen (or other activity intent) the app starts, without showing it. */
    Intent started() {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The started intent's screen class name, checked. */
    Intent started(Class<?> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

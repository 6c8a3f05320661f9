/*
 * Checks app start under Robolectric. The splash screen first fetches a timestamp from the stub
 * server, setting Constant.isAppStart and Constant.Timestamp. With no saved login it then opens
 * the phone login screen; with one the server knows, it logs straight in. One test closes the
 * login screen with back and launches again in the same process, so the start must run a second
 * time.
 */
package cc.mellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cc.mellanor.AppRun;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;

import org.junit.Test;

/** The start job: the splash screen takes the server's time, then logs in or asks to. */
public class StartTest extends AppRun {

    @Test
    public void withNoSavedLoginTheSplashOpensTheLoginScreen() {
        launch();
        waitUntil("the server's timestamp", () -> Constant.isAppStart);
        assertNotEquals("0", Constant.Timestamp);
        next(PhoneLoginActivity.class);
    }

    @Test
    public void theAppOpenedAgainAfterBackClosedItStartsOverInTheSameProcess() {
        launch();
        PhoneLoginActivity login = next(PhoneLoginActivity.class);
        // onKeyDown is called directly with a back key-down event; the screen must finish itself
        // before the relaunch.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        launch();
        next(PhoneLoginActivity.class);
    }

    @Test
    public void withASavedLoginTheServerKnowsTheSplashLogsInToTheMainScreen() throws Exception {
        startLoggedIn("13800000001");
        assertEquals(server.store().userByPhone("13800000001").s("UserID"), UserManager.getUserID());
    }
}

/*
 * Checks under Robolectric that UserManager keeps the user ID, phone and stored password given to
 * getUserid. It also checks that clearing the stored password with setPassWordAes leaves the phone
 * in place.
 */
package cc.mellanor.http;

import static org.junit.Assert.assertEquals;

import cc.mellanor.response.User;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved login the splash screen logs in with. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void keepsASavedLoginUntilLogout() {
        // The JSON carries only the nested user ID, which is the one User value getUserID is
        // expected to return.
        User user = new Gson().fromJson("{\"SYS_APP_UserInfo\":{\"UserID\":\"u-1\"}}", User.class);
        UserManager.getUserid(user, "13800000001", "z8VssIwiajNb2E2x5QU2CF==");
        assertEquals("u-1", UserManager.getUserID());
        assertEquals("13800000001", UserManager.getPhone());
        assertEquals("z8VssIwiajNb2E2x5QU2CF==", UserManager.getPassWordAes());

        // Logout here is an empty stored password, and the phone must survive it.
        UserManager.setPassWordAes("");
        assertEquals("", UserManager.getPassWordAes());
        assertEquals("13800000001", UserManager.getPhone());
    }
}

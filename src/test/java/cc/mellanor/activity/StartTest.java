package cc.mellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cc.andtools.utils.AES;
import cc.mellanor.AppRun;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;

import com.google.gson.Gson;
import com.taldabex.oruitkey.TaldabexMD5;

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
    public void withASavedLoginTheServerKnowsTheSplashLogsInToTheMainScreen() throws Exception {
        String password = AES.encode("secret1", TaldabexMD5.getMD5UpperCaseStr("123456"));
        String body = post("/api/SYS_APP_UserInfo/Register", "phone=13800000001&Password=" + java.net.URLEncoder.encode(password, "UTF-8")
                + "&RegisterFrom=2&Equipment=test&UserType=app");
        User user = User.getclazz1(cc.mellanor.base.BaseResponse.getBaseResponse(body).getContent());
        UserManager.getUserid(user, "13800000001", password);

        launch();
        next(MainActivity.class);
        assertEquals(user.SYS_APP_UserInfo.getUserID(), UserManager.getUserID());
    }

    private String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}

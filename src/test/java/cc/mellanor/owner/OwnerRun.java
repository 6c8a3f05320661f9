package cc.mellanor.owner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.PayPwdEditText;
import cc.mellanor.AppRun;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.Store;

/** An owner with money, a pay password and listings posted through the app's endpoints, on the owner panel. */
abstract class OwnerRun extends AppRun {
    /** 英雄联盟, a PC game (GameType "1"). */
    static final String LOL = "6f9619ff-8b86-d011-b42d-00c04fc964ff";
    static final String PAY = "123456";
    protected String owner;
    private User user;

    /** Registers the owner with balance and pay password 123456, posts a listing per account (error compensation when it starts with "e"). */
    protected String[] owner(String phone, double balance, String... accounts) throws Exception {
        user = register(phone, "secret1");
        owner = user.SYS_APP_UserInfo.getUserID();
        store().addLedger(owner, Store.FILL, balance, "充值", "", "");
        ok("/api/SYS_APP_UserInfo/SetPayPassword", "UserID", owner, "PayPassWord", AES.encode(PAY, key()));
        String area = new JSONObject(ok("/api/G_GameClass/GetGameClassByGameID", "GameID", LOL))
                .getJSONArray("GameClassList").getJSONObject(0).getString("GameClassID");
        String server = new JSONObject(ok("/api/G_GameClass/GetGameClassByParentID", "ParentID", area))
                .getJSONArray("GameClassList").getJSONObject(0).getString("GameClassID");
        String[] ids = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            ok("/api/P_ProductInfo/ProductInsert", "UserID", owner, "GameID", LOL, "GameClassID", server,
                    "AccountNumber", accounts[i], "Passed", "pw" + i, "ProductTypeID", "3", "Description", "钻石号全英雄" + i,
                    "Price", "2", "Bail", "10", "ErrorReparation", accounts[i].startsWith("e") ? "1" : "0");
            ids[i] = store().products.keySet().toArray(new String[0])[store().products.size() - 1];
        }
        return ids;
    }

    /** Starts the app with the owner's saved login and opens 我的 ▸ 号主. */
    protected void startOwner() throws Exception {
        UserManager.getUserid(user, user.SYS_APP_UserInfo.getPhone(), AES.encode("secret1", key()));
        launch();
        next(MainActivity.class);
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
    }

    /** Posts a form to an endpoint the app uses and returns the content; fails on a refusal. */
    protected String ok(String path, String... kv) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        BaseResponse r = BaseResponse.getBaseResponse(post(path, sb.toString()));
        assertTrue(r.getMessage(), r.isCode());
        return r.getContent();
    }

    protected Store store() {
        return server.store();
    }

    protected Rec product(String id) {
        return store().products.get(id);
    }

    protected String balance() {
        return store().user(owner).s("Balance");
    }

    /** The list of the tab page on show. */
    protected ListView page() {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no page on show");
    }

    /** Waits until the list has n rows. */
    protected void rows(AbsListView list, int n) {
        waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** The row view at position (bound afresh). */
    protected View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected void tapRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Taps a view of the row at position. */
    protected void tapIn(AbsListView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        idle();
    }

    /** Taps a view of the newest dialog on show that has it (a menu, a confirmation, a sheet). */
    protected void tapDialog(int id) {
        assertNotNull("no dialog with " + id, dialogWith(id));
        dialogWith(id).findViewById(id).performClick();
        idle();
    }

    /** The newest dialog on show that has the view, or null. */
    protected Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the pay pop-up (a Dialog, or a PopupWindow when popup). */
    protected void pay(String password, boolean popup) {
        View root = popup ? shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                : dialogWith(R.id.fill_blank_view1).getWindow().getDecorView();
        ((PayPwdEditText) root.findViewById(R.id.fill_blank_view1)).getFocusables().setText(password);
        idle();
    }

    /** The text of a view of the newest dialog on show that has it. */
    protected String dialogText(int id) {
        return text(dialogWith(id).getWindow().getDecorView(), id);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The key the app encodes passwords with. */
    protected static String key() {
        return TaldabexMD5.getMD5UpperCaseStr("123456");
    }
}

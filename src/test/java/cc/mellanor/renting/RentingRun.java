package cc.mellanor.renting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.PayPwdEditText;
import cc.mellanor.AppRun;
import cc.mellanor.activity.GamesTypeActivity;
import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.Store;

/** Listings posted through the posting endpoints, renters with money, and taps on lists and pop-ups. */
abstract class RentingRun extends AppRun {
    static final String LOL = "英雄联盟", KINGS = "王者荣耀";
    private final Map<String, User> users = new HashMap<>();

    /**
     * An owner (registered on first use) posts a listing as PostTwoActivity does: of the game so named, its area and
     * server at these places, the attributes named (name, value, ...), rent per hour, deposit, error
     * compensation. Returns its ProductID.
     */
    protected String listing(String owner, String game, int area, int server, String title, String price, String bail,
                             boolean compensation, String... attrs) throws Exception {
        String ownerId = user(owner).SYS_APP_UserInfo.getUserID();
        String gameId = "";
        for (Rec g : server().games) {
            gameId = g.s("GameName").equals(game) ? g.s("GameID") : gameId;
        }
        String areaId = content("/api/G_GameClass/GetGameClassByGameID", "GameID=" + gameId)
                .getJSONArray("GameClassList").getJSONObject(area).getString("GameClassID");
        String serverId = content("/api/G_GameClass/GetGameClassByParentID", "ParentID=" + areaId)
                .getJSONArray("GameClassList").getJSONObject(server).getString("GameClassID");
        JSONArray defs = content("/api/G_GameAttribute/GetGameAttribute", "GameID=" + gameId + "&ProductTypeID=3")
                .getJSONArray("GameAttributeValue");
        JSONArray json = new JSONArray();
        for (int i = 0; i < attrs.length; i += 2) {
            for (int k = 0; k < defs.length(); k++) {
                if (defs.getJSONObject(k).getString("AttributeName").equals(attrs[i])) {
                    json.put(new JSONObject().put("AttributeID", defs.getJSONObject(k).getString("AttributeID"))
                            .put("GameAttributeValueID", "").put("AttributeValue", attrs[i + 1]));
                }
            }
        }
        if (compensation) {
            server().addLedger(ownerId, Store.FILL, 5, "充值", "", ""); // 错误赔付冻结5元
        }
        int before = server().products.size();
        String account = "acc" + owner.substring(7) + before;
        expect(post("/api/P_ProductInfo/ProductInsert", form("UserID", ownerId, "GameID", gameId,
                "GameClassID", serverId, "AccountNumber", account, "Passed", "pw" + account, "ProductID", "",
                "ProductTypeID", "3", "ProductName", "小号", "Description", title, "Description1", title + ",欢迎租用",
                "Price", price, "Bail", bail, "ErrorReparation", compensation ? "1" : "0", "json",
                new JSONObject().put("json", json).toString(), "BaoYePrice", "", "BaoTimePrice", "", "BaoDayPrice", "",
                "BaoWeekPrice", "", "RiseRentCount", "0", "WeaponryValue", "", "IsSong", "0", "Song", "")));
        return server().products.keySet().toArray(new String[0])[before];
    }

    /** A user with money on the balance and, unless null, a pay password, whose saved login starts the app. */
    protected MainActivity startRenter(String phone, double balance, String payPassword) throws Exception {
        User user = user(phone);
        String id = user.SYS_APP_UserInfo.getUserID();
        if (balance > 0) {
            server().addLedger(id, Store.FILL, balance, "充值", "", "");
        }
        if (payPassword != null) {
            expect(post("/api/SYS_APP_UserInfo/SetPayPassword", form("UserID", id,
                    "PayPassWord", AES.encode(payPassword, TaldabexMD5.getMD5UpperCaseStr("123456")))));
        }
        UserManager.getUserid(user, phone, AES.encode("secret1", TaldabexMD5.getMD5UpperCaseStr("123456")));
        launch();
        return next(MainActivity.class);
    }

    /** From the main screen: 更多, the game at this place, Android when the hall asks for the system. */
    protected ZuHaoHallActivity hallOf(int game) {
        click(R.id.more_tv);
        GamesTypeActivity types = next(GamesTypeActivity.class);
        tapRow((GridView) types.findViewById(R.id.grid_view), game);
        ZuHaoHallActivity hall = next(ZuHaoHallActivity.class);
        if (hall.findViewById(R.id.xitong_rl).getVisibility() == View.VISIBLE) {
            click(R.id.android_img);
        }
        return hall;
    }

    /** From the main screen, the detail of the first listing in the hall of the game at this place. */
    protected GoodDetailsActivity detailOf(int game) {
        hallOf(game);
        tapRow((ListView) current.findViewById(R.id.listview), 0);
        GoodDetailsActivity detail = next(GoodDetailsActivity.class);
        waitUntil("the listing", () -> ((ListView) detail.findViewById(R.id.mylistview)).getAdapter() != null);
        return detail;
    }

    /** The user of this phone, registered on first use. */
    private User user(String phone) throws Exception {
        if (!users.containsKey(phone)) {
            users.put(phone, register(phone, "secret1"));
        }
        return users.get(phone);
    }

    protected Store server() {
        return server.store();
    }

    /** Waits until the list has rows, and taps the row at position. */
    protected void tapRow(AbsListView list, int position) {
        waitUntil("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The list (view id) of the screen's pager tab that fills: the other tabs stay empty. */
    protected ListView filledTab(FragmentActivity screen, int id) {
        ListView[] found = new ListView[1];
        waitUntil("the filled tab", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                ListView rows = f.getView() == null ? null : f.getView().findViewById(id);
                if (rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0) {
                    found[0] = rows;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the view id in the list's row at position. */
    protected String rowText(AbsListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The text of a view of the current screen. */
    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the pay-password pop-up. */
    protected void payPassword(String password) {
        ((PayPwdEditText) popup().getContentView().findViewById(R.id.fill_blank_view1)).getFocusables().setText(password);
        idle();
    }

    /** The message of the dialog on top. */
    protected String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString();
    }

    protected PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of the latest pop-up. */
    protected void tapInPopup(int id) {
        View v = popup().getContentView().findViewById(id);
        v.performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject content(String path, String form) throws Exception {
        return new JSONObject(expect(post(path, form)).getContent());
    }

    private static BaseResponse expect(String body) {
        BaseResponse r = BaseResponse.getBaseResponse(body);
        if (!r.isCode()) {
            fail(r.getMessage());
        }
        return r;
    }

    private static String form(String... kv) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return sb.toString();
    }
}

package cc.mellanor.complaints;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.mellanor.AppRun;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;

/** Users, a listing and its rental made through the server's endpoints, and the taps the complaint jobs share. */
abstract class ComplaintsRun extends AppRun {
    /** 英雄联盟 (a PC game: login code) and 王者荣耀 (a mobile game: account and password). */
    static final String PC = "6f9619ff-8b86-d011-b42d-00c04fc964ff", MOBILE = "5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b04";

    protected User owner, renter;

    /** An owner and a renter; the owner lists an account of the game, the renter rents it for 2 hours. */
    protected String rented(String game, String account) throws Exception {
        if (owner == null) {
            owner = register("13900000001", "secret1");
            renter = register("13900000002", "secret1");
        }
        String ownerId = owner.SYS_APP_UserInfo.getUserID(), renterId = renter.SYS_APP_UserInfo.getUserID();
        String classId = "";
        for (Rec c : server.store().gameClasses) {
            if (c.s("GameID").equals(game) && !c.s("ParentID").isEmpty()) {
                classId = c.s("GameClassID");
            }
        }
        ok("/api/P_ProductInfo/ProductInsert", "UserID", ownerId, "GameID", game, "GameClassID", classId,
                "AccountNumber", account, "Passed", "pw123456", "ProductName", "小号", "Description", "钻石段位全英雄",
                "Price", "3", "Bail", "10", "ProductTypeID", "3", "json", "");
        String productId = "";
        for (Rec p : server.store().products.values()) {
            productId = p.s("AccountNumber").equals(account) ? p.s("ProductID") : productId;
        }
        server.store().user(renterId).put("Balance", "100");
        return new JSONObject(ok("/api/P_Orderform/CreateOrder_New", "ProductID", productId, "UserID", renterId,
                "Count", "2", "DiscountType", "0", "UserKimVolumeID", "-1", "Passed", "")).getString("orderInfo");
    }

    /** A complaint sent as ComplaintActivity sends it (no photos). */
    protected void complain(String orderId, User by, String type, String refund, String images) throws Exception {
        ok("/api/SYS_Complain/SubmitComplain", "OrderNo", orderId, "OrderType", "3", "ComplainUser",
                by.SYS_APP_UserInfo.getUserID(), "ComplainType", type, "ComplainDescribe", "到时间了还在玩", "ComplainImages", images,
                "RefundType", refund, "ComplainFrom", "android");
    }

    /** Posts a form to an endpoint; fails the test when the server says no. Returns the content. */
    protected String ok(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        BaseResponse r = BaseResponse.getBaseResponse(post(path, form.toString()));
        if (!r.isCode()) {
            fail(path + ": " + r.getMessage());
        }
        return r.getContent();
    }

    /** The app started with the user's login saved, on its main screen. */
    protected MainActivity start(User user) {
        String phone = user.SYS_APP_UserInfo.getPhone();
        UserManager.getUserid(user, phone, AES.encode("secret1", TaldabexMD5.getMD5UpperCaseStr("123456")));
        launch();
        return next(MainActivity.class);
    }

    /** Taps a view of the current screen once it is shown (a tab's fragment may still be coming). */
    @Override
    protected void click(int id) {
        waitUntil("view " + id, () -> current.findViewById(id) != null && current.findViewById(id).isShown());
        super.click(id);
    }

    /** The list of the pager's current tab (MyRentActivity, RentOrderActivity), once it has rows. */
    protected AbsListView tabList() {
        ViewPager pager = current.findViewById(R.id.viewpager);
        View page = ((TabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        AbsListView list = page.findViewById(R.id.listView);
        waitUntil("the rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The row view of a list. */
    protected View row(AdapterView<?> list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        v.measure(0, 0);
        return v;
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view of the latest dialog. */
    protected void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Taps a row of the list. */
    protected void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the camera the screen started with a picture of the test's own. */
    protected void takePhoto(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** The latest dialog. */
    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}

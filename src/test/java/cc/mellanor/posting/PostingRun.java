package cc.mellanor.posting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.AppRun;
import cc.mellanor.activity.GameTypeActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.PostOneActivity;
import cc.mellanor.activity.PostThreeActivity;
import cc.mellanor.activity.PostTwoActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.rs.rrzh.R;

import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;

/** The posting screens driven as a user would: choose a game, fill the three steps; the owner's listings. */
abstract class PostingRun extends AppRun {

    /** From the main screen: 发布, the hot games tab, the game at position, the QQ asked for first. */
    protected PostOneActivity chooseGame(int position, String qq) {
        click(R.id.release_img);
        GameTypeActivity types = next(GameTypeActivity.class);
        GridView grid = grid(types, 0);
        waitUntil("the hot games", () -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        if (qq != null) {
            Dialog ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.msg_tv)).setText(qq);
            ask.findViewById(R.id.ok_tv).performClick();
        }
        return next(PostOneActivity.class);
    }

    /** The game grid of GameTypeActivity's tab. */
    protected GridView grid(FragmentActivity a, int tab) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.grid_view);
    }

    /** Step 1: the first area and server, the account, password, title, description, no compensation. */
    protected void stepOne(String account, String title) {
        pick(R.id.gamedaqu_ll, "the areas");
        pick(R.id.gamefu_ll, "the servers");
        type(R.id.nikename_et, "小号一号");
        type(R.id.account_et, account);
        type(R.id.password_et, "pw123456");
        type(R.id.password_again_et, "pw123456");
        type(R.id.title_et, title);
        type(R.id.describe_et, "全英雄全皮肤,钻石段位,可排位可匹配");
        type(R.id.margin_et, "20");
        click(R.id.yajin_no_img);
        click(R.id.next);
    }

    /** Step 2: the first option of each drop-down attribute, "3" in each typed one, rent and package prices. */
    protected void stepTwo(String rent) {
        ViewGroup attrs = current.findViewById(R.id.game_attribute_ll);
        waitUntil("the attributes", () -> attrs.getChildCount() > 0);
        for (int i = 0; i < attrs.getChildCount(); i++) {
            View row = attrs.getChildAt(i);
            if (row.findViewById(R.id.gamedown_name_ll) != null) {
                row.findViewById(R.id.gamedown_name_ll).performClick();
                sure();
            } else if (row.findViewById(R.id.game_num_et) != null) {
                ((EditText) row.findViewById(R.id.game_num_et)).setText("3");
            }
        }
        click(R.id.qzcs_ll);
        sure();
        type(R.id.zj_et, rent);
        type(R.id.zj_5_et, "10");
        type(R.id.zj_10_et, "18");
        type(R.id.zj_bt_et, "30");
        type(R.id.zj_bz_et, "150");
    }

    /** From the main screen, posts a listing of the first hot game (英雄联盟) through the three steps. */
    protected PostThreeActivity postListing(String account, String title, boolean photo) throws Exception {
        chooseGame(0, "123456789");
        stepOne(account, title);
        next(PostTwoActivity.class);
        stepTwo("2.5");
        if (photo) {
            takePhoto(current.findViewById(R.id.photo_gview));
        }
        click(R.id.post);
        return next(PostThreeActivity.class);
    }

    /** Starts the app logged in, posts a listing through the screens and opens my listings (one row). */
    protected ListView postedAndListed(String phone, boolean photo) throws Exception {
        startLoggedIn(phone);
        postListing("lol_account_9", "钻石号全英雄可排位上分", photo);
        click(R.id.back);
        next(MainActivity.class);
        return myListings(1);
    }

    /** The one listing on the server. */
    protected Rec listing() {
        return server.store().products.values().iterator().next();
    }

    /** Takes a photo with the camera for the grid (PostTwo, GoodsEdit): the host's camera writes a picture of ours. */
    protected void takePhoto(GridView photos) throws Exception {
        int add = photos.getAdapter().getCount() - 1;
        photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_tv).performClick();
        idle();
        Intent camera = forResult();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(current).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** The screen the current one started for a result (taken off the list of started screens too). */
    protected Intent forResult() {
        Intent started = shadowOf(current).getNextStartedActivityForResult().intent;
        shadowOf(current).getNextStartedActivity();
        return started;
    }

    /** From the main screen: 我的, 号主, 商品管理; returns the list of all my listings once it has n rows. */
    protected ListView myListings(int n) {
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
        click(R.id.zhgl_rl);
        FragmentActivity goods = next(RentGoodsActivity.class);
        ListView list = goods.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listView);
        waitUntil(n + " listings", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** Taps 操作 on the listing's row, then the menu entry. */
    protected void rowMenu(AbsListView list, int position, int entry) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.operation_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a picker (GameSelect) once its list is loaded, and confirms its first item. */
    protected void pick(int id, String what) {
        waitUntil(what, () -> {
            tap(current.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_sure) != null;
        });
        sure();
    }

    /** Confirms the shown picker (GameSelect). */
    protected void sure() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

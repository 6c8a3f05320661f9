/*
 * Tests what happens to a listing after it is posted through PostingRun's screens: equipment is
 * chosen before posting, the listing is unlisted and edited, a photo is previewed and deleted, the
 * owner searches his listings, and he makes a login code for one. Screens that PostTwo starts for
 * a result are built directly from the intent it started and fed back with receiveResult.
 * Assertions read the single product record through listing(), the order and file maps of the stub
 * server, and the rows on show.
 */
package cc.mellanor.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.CheckEquipmentActivity;
import cc.mellanor.activity.CreateSucceedActivity;
import cc.mellanor.activity.GeneratedNumberActivity;
import cc.mellanor.activity.GoodsEditActivity;
import cc.mellanor.activity.GoodsPreviewActivity;
import cc.mellanor.activity.GoogsSearchActivity;
import cc.mellanor.activity.PostThreeActivity;
import cc.mellanor.activity.PostTwoActivity;
import cc.mellanor.activity.SelectEquipmentActivity;
import cc.mellanor.application.MyApplication;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;

/** A posted listing: its equipment, editing, photos, search and the owner's own login code. */
public class ListingTest extends PostingRun {

    /**
     * Viewing equipment is refused until some is chosen. The chosen hero and skin then show and
     * are posted as selected within WeaponryValue.
     */
    @Test
    public void equipmentIsChosenBeforeItCanBeSeenAndIsPostedWithTheListing() throws Exception {
        startLoggedIn("13900000011");
        chooseGame(0, "123456789");
        stepOne("lol_account_8", "钻石号全英雄可排位上分");
        PostTwoActivity two = next(PostTwoActivity.class);
        stepTwo("2.5");
        click(R.id.ckxz_bt);
        assertEquals("请先选择装备", lastToast());
        click(R.id.xzwq_bt);
        // The intent PostTwo started for the equipment picker, which is built from it directly
        // below.
        Intent pick = forResult();
        SelectEquipmentActivity select = show(Robolectric.buildActivity(SelectEquipmentActivity.class, pick));
        ListView groups = select.findViewById(R.id.listView01);
        ListView values = select.findViewById(R.id.listView02);
        values.getAdapter().getView(1, null, values).findViewById(R.id.all_layout).performClick(); // 英雄: 盲僧
        // Switching to group 1 reloads the value list, so position 0 below is a value of that
        // group.
        groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1); // 限定皮肤
        values.getAdapter().getView(0, null, values).findViewById(R.id.all_layout).performClick(); // 源计划
        click(R.id.queding);
        // Hands the picker's result back under its own request intent.
        shadowOf(two).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // next() made CheckEquipmentActivity current, so current is pointed back at PostTwo for
        // the post.
        current = two;
        click(R.id.ckxz_bt);
        ListView chosen = next(CheckEquipmentActivity.class).findViewById(R.id.listView);
        GridView heroes = chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.gridview);
        assertEquals(1, heroes.getAdapter().getCount()); // 英雄: 盲僧 only
        current = two;
        click(R.id.post);
        next(PostThreeActivity.class);
        // WeaponryValue is stored as JSON text, so the selected entries are matched with regular
        // expressions.
        String weaponry = listing().s("WeaponryValue");
        assertTrue(weaponry, weaponry.matches(".*\"WeaponryValueName\":\"盲僧\",\"InputType\":\"3\",\"IsSelect\":\"1\".*"));
        assertTrue(weaponry, weaponry.matches(".*\"WeaponryValueName\":\"源计划\",\"InputType\":\"3\",\"IsSelect\":\"1\".*"));
        assertFalse(weaponry, weaponry.matches(".*\"WeaponryValueName\":\"亚索\",\"InputType\":\"3\",\"IsSelect\":\"1\".*"));
    }

    /**
     * A listing taken off the shelf is edited with a new rent and password. Accepting the offer to
     * list it puts it back on the shelf with both changes stored.
     */
    @Test
    public void anUnlistedListingIsEditedAndPutBackOnTheShelf() throws Exception {
        ListView mine = postedAndListed("13900000012", false);
        rowMenu(mine, 0, R.id.one_tv); // 下架
        // Each check binds the row afresh, so it sees the reloaded state.
        waitUntil("the listing off the shelf", () -> text(mine.getAdapter().getView(0, null, mine), R.id.states_tv).equals("已下架"));
        rowMenu(mine, 0, R.id.three_tv); // 编辑
        GoodsEditActivity edit = next(GoodsEditActivity.class);
        ViewGroup attrs = edit.findViewById(R.id.game_attribute_ll);
        // The edit form fills its attributes after loading; more than three children means it has
        // loaded.
        waitUntil("the form", () -> attrs.getChildCount() > 3);
        assertEquals("lol_account_9", text(edit.getWindow().getDecorView(), R.id.account_et));
        // The edit form shows the stored password in clear text.
        assertEquals("pw123456", text(edit.getWindow().getDecorView(), R.id.password_et));
        type(R.id.zj_et, "4");
        type(R.id.password_et, "newpw789");
        type(R.id.again_password_et, "newpw789");
        click(R.id.post_tv);
        waitUntil("the offer to list it", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick(); // 是的
        waitUntil("the listing on the shelf", () -> listing().s("States").equals("2"));
        assertEquals("4", listing().s("Price"));
        // The stored password is AES text, and decrypting it with the MD5 key gives the new one.
        assertEquals("newpw789", AES.decrypt(listing().s("Passed"), TaldabexMD5.getMD5UpperCaseStr("AES_KEY_PLACEHOLDER")));
    }

    /**
     * The posted photo is opened in preview and deleted there. That empties imgJson and removes
     * the stored file.
     */
    @Test
    public void aListingsPhotoIsReviewedAndDeleted() throws Exception {
        ListView mine = postedAndListed("13900000013", true);
        // The photo's URL; the part after "/files/" is its key among the stored files.
        String photo = listing().s("productimage");
        rowMenu(mine, 0, R.id.one_tv); // 下架
        waitUntil("the listing off the shelf", () -> text(mine.getAdapter().getView(0, null, mine), R.id.states_tv).equals("已下架"));
        rowMenu(mine, 0, R.id.three_tv); // 编辑
        GoodsEditActivity edit = next(GoodsEditActivity.class);
        GridView photos = edit.findViewById(R.id.photo_gview);
        // Two cells: the photo plus the add cell that takePhoto taps last.
        waitUntil("the photo", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        idle();
        GoodsPreviewActivity preview = next(GoodsPreviewActivity.class);
        assertEquals("完成(1/" + MyApplication.getInstance().numble + ")", text(preview.getWindow().getDecorView(), R.id.sure_tv));
        // iv_right deletes the photo on show.
        click(R.id.iv_right);
        waitUntil("the photo deleted", () -> "删除成功".equals(lastToast()));
        assertEquals("[]", listing().s("imgJson"));
        // 7 is the length of "/files/", so the substring is the file key.
        assertFalse(server.store().files.containsKey(photo.substring(photo.indexOf("/files/") + 7)));
    }

    @Test
    public void myListingsAreSearchedByAccount() throws Exception {
        postedAndListed("13900000014", false);
        click(R.id.search_img);
        next(GoogsSearchActivity.class);
        click(R.id.search_tv);
        assertEquals("请输入商品编号或账号", lastToast());
        // Part of the account finds the listing.
        type(R.id.edit, "account_9");
        click(R.id.search_tv);
        ListView found = current.findViewById(R.id.listView);
        waitUntil("the listing found", () -> found.getAdapter().getCount() == 1);
        assertEquals("lol_account_9", text(found.getAdapter().getView(0, null, found), R.id.account_tv));
        type(R.id.edit, "nobody");
        click(R.id.search_tv);
        // A search that matches nothing empties the same list.
        waitUntil("nothing found", () -> found.getAdapter().getCount() == 0);
    }

    /**
     * The least hours load into the screen. Lengths below them, or above 999 hours, are refused,
     * and an accepted length becomes an order created by the listing's owner.
     */
    @Test
    public void theOwnerMakesALoginCodeForAtLeastTheLeastHours() throws Exception {
        ListView mine = postedAndListed("13900000015", false);
        rowMenu(mine, 0, R.id.two_tv); // 生成上号码
        GeneratedNumberActivity code = next(GeneratedNumberActivity.class);
        waitUntil("the least hours", () -> text(code.getWindow().getDecorView(), R.id.qztime_tv).equals("起租时间：3小时"));
        type(R.id.time_tv, "2");
        click(R.id.sure_bt);
        assertEquals("起租时间不能小于3小时", lastToast());
        // An entry far above 999 hours is refused with the upper-bound toast.
        type(R.id.time_tv, "10000000000");
        click(R.id.sure_bt);
        assertEquals("租号时间不能大于999小时", lastToast());
        type(R.id.time_tv, "5");
        click(R.id.sure_bt);
        CreateSucceedActivity done = next(CreateSucceedActivity.class);
        Rec order = server.store().orders.get(done.getIntent().getStringExtra("OrderformID"));
        // The order is created by the listing's owner for exactly the hours typed.
        assertEquals(listing().s("UserID"), order.s("OrderCreateBy"));
        assertEquals("5", order.s("OrderTimeLength"));
    }
}

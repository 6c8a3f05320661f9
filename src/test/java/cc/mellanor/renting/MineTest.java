/*
 * Checks the renter's own lists under the "my" tab. For the voucher test, the server first
 * receives a spent red packet, a valid voucher and an expired one. The app must then split them
 * between the valid screen and the history screen. For the favourites test, two listings are liked
 * through the API. The favourites screen must show them newest first, open a listing's detail, and
 * remove a favourite both on screen and on the server.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.activity.HistoryVoucherActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.MyCollectionActivity;
import cc.mellanor.activity.VoucherActivity;
import cc.rs.rrzh.R;

import org.junit.Test;

/** The renter's own lists: vouchers, valid and past; favourites, opened and removed. */
public class MineTest extends RentingRun {

    @Test
    public void myVouchersAreValidOrUsedAndExpired() throws Exception {
        String id = listing("13900000051", LOL, 0, 0, "电信钻石号长租优惠", "8", "0", false);
        startLoggedIn("13800000051");
        String me = server().userByPhone("13800000051").s("UserID");
        // Fills the balance with 100 so that the order below can be paid.
        server().addLedger(me, "充值", 100, "充值", "", "");
        post("/api/SYS_AAP_UserKimVolume/GetGGHongBao", "UserID=" + me); // 红包: 租金满30减5
        // This assumes that the red packet granted just above is the first entry in the server's
        // voucher map.
        String used = server().vouchers.keySet().iterator().next();
        // 4 hours × 8 = 32 of rent meets the over-30 threshold, so the red packet is spent. That
        // moves it to the history list.
        post("/api/P_Orderform/CreateOrder_New", "ProductID=" + id + "&Passed=&UserID=" + me
                + "&Count=4&DiscountType=0&UserKimVolumeID=" + used);
        // The final argument sets where each voucher ends up: 7 lands in the valid list and -1 in
        // the history list, as the checks below show.
        server().addVoucher(me, "租号券", "10", "50", "0", 7);
        server().addVoucher(me, "过期券", "3", "0", "0", -1);
        click(R.id.my_rl);
        click(R.id.kimssecurities_ll);
        VoucherActivity valid = next(VoucherActivity.class);
        ListView rows = valid.findViewById(R.id.voucher_list);
        waitUntil("the valid voucher", () -> rows.getAdapter().getCount() == 1);
        assertEquals("租号券", rowText(rows, 0, R.id.name_tv));
        click(R.id.look_history_voucher);
        ListView past = next(HistoryVoucherActivity.class).findViewById(R.id.voucher_list);
        waitUntil("the used and the expired", () -> past.getAdapter().getCount() == 2);
        // The spent red packet is shown under the name 公告红包, listed before the expired voucher.
        assertEquals("公告红包", rowText(past, 0, R.id.name_tv));
        assertEquals("过期券", rowText(past, 1, R.id.name_tv));
    }

    @Test
    public void myFavouritesOpenAndGo() throws Exception {
        String first = listing("13900000052", LOL, 0, 0, "电信钻石号先收藏的", "2", "0", false);
        String second = listing("13900000052", LOL, 1, 0, "网通大师号后收藏的", "3", "0", false);
        startLoggedIn("13800000052");
        String me = server().userByPhone("13800000052").s("UserID");
        post("/api/P_Like/DianZan", "UserID=" + me + "&ProductID=" + first);
        post("/api/P_Like/DianZan", "UserID=" + me + "&ProductID=" + second);
        click(R.id.my_rl);
        click(R.id.wdsc_ll);
        MyCollectionActivity mine = next(MyCollectionActivity.class);
        ListView rows = mine.findViewById(R.id.listView);
        waitUntil("both favourites", () -> rows.getAdapter().getCount() == 2);
        // The favourite added last comes first.
        assertEquals("网通大师号后收藏的", rowText(rows, 0, R.id.miaoshu_tv));
        tapRow(rows, 0);
        // Tapping a favourite opens its detail, carrying its ProductID as the GoodId extra.
        assertEquals(second, next(GoodDetailsActivity.class).getIntent().getStringExtra("GoodId"));
        // next() left current on the detail screen; this points it back at the favourites screen.
        current = mine;
        // Row 1 is the listing that was favourited first; its cancel icon removes it.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.qxsc_img).performClick();
        waitUntil("one left", () -> rows.getAdapter().getCount() == 1);
        assertEquals("网通大师号后收藏的", rowText(rows, 0, R.id.miaoshu_tv));
        // The removal reaches the server as well, leaving one like.
        assertEquals(1, server().likes.size());
    }
}

/*
 * Tests the shelf screens. A shelf is bought and bound through the endpoints and then renewed and
 * unbound on MyShelvesActivity, or it is bought on BuyShelvesActivity with a listing chosen on
 * BandShelvesActivity. Payment goes through the pay password pop-up, and the owner's balance is
 * checked against the sum of every charge. back() stands in for the activity stack: it hands a
 * finished screen's result to the screen that started it and makes that screen current.
 */
package cc.mellanor.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.BandShelvesActivity;
import cc.mellanor.activity.BuyShelvesActivity;
import cc.mellanor.activity.MyShelvesActivity;
import cc.rs.rrzh.R;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Rec;

/** My shelves: renew and unbind one; buy shelf time and bind a listing to it. */
public class ShelvesTest extends OwnerRun {

    @Test
    public void aShelfIsRenewedWithThePayPasswordAndUnbound() throws Exception {
        // The "e" prefix makes owner() post the listing with ErrorReparation "1", which the
        // balance sums below count as 5 taken at posting.
        String id = owner("13700000031", 20, "eacc1")[0];
        // Buys one shelf directly, which costs 2 by the balance sum below.
        ok("/api/P_GoodsRack/BuyGoodsRack", "UserID", owner, "Type", "1", "Count", "1", "GoodsRackCount", "1",
                "PayPassWord", AES.encode(PAY, key()), "SortType", "0");
        // The only rack in the store, bought just above.
        Rec rack = store().racks.values().iterator().next();
        ok("/api/P_GoodsRack/SetGoodsRack", "UserID", owner, "ProductID", id, "GoodsRackID", rack.s("GoodsRackID"));
        // EndTime before renewal, kept to measure how far the renewal moves it.
        String end = rack.s("EndTime");
        startOwner();
        click(R.id.huojia_ll);
        next(MyShelvesActivity.class);
        ListView list = page();
        rows(list, 1);
        assertEquals("已启用", text(row(list, 0), R.id.goods_states_tv));
        assertEquals("eacc1", text(row(list, 0), R.id.goods_num_tv));

        // Kept so the wait below can tell a reloaded list (a new item object) from a toast alone.
        Object shown = list.getAdapter().getItem(0);
        tapIn(list, 0, R.id.jiebang_tv);
        tapDialog(R.id.two_tv); // 续买
        // One tap raises the renewal so that it costs ¥4.0 and, as checked below, adds 48 hours.
        tapDialog(R.id.time_add_img);
        assertEquals("¥4.0", dialogText(R.id.pay_money_tv));
        tapDialog(R.id.go_pay_tv);
        // A wrong password is refused and the pay dialog stays open, which is why the next pay()
        // finds it again.
        pay("654321", false);
        waitUntil("the refusal", () -> "支付密码错误".equals(lastToast()));
        pay(PAY, false);
        waitUntil("renewed and reloaded", () -> "续买成功".equals(lastToast()) && list.getAdapter().getItem(0) != shown);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Parsed in the server's format; the renewal adds exactly 48 × 3,600,000 = 172,800,000 ms.
        assertEquals(f.parse(end).getTime() + 48 * 3600000L, f.parse(rack.s("EndTime")).getTime());
        assertEquals("9.00", balance()); // 20 - 5 (compensation) - 2 (bought) - 4 (renewed)

        tapIn(list, 0, R.id.jiebang_tv);
        tapDialog(R.id.one_tv); // 解绑
        tapDialog(R.id.ok_tv);
        // Unbinding turns the row to 已激活 once the list reloads. The rack moves to State 2, and the
        // listing's BuyCount is reset to 0.
        waitUntil("unbound", () -> text(row(list, 0), R.id.goods_states_tv).equals("已激活"));
        assertEquals("2", rack.s("State"));
        assertEquals("0", product(id).s("BuyCount"));
    }

    /**
     * No shelf is owned beforehand. A type is chosen, paying is refused until a listing is bound,
     * and the listing is chosen on BandShelvesActivity. After payment the new rack carries that
     * listing and the shelf list shows it enabled.
     */
    @Test
    public void shelfTimeIsBoughtForAListingChosenOnTheWay() throws Exception {
        String id = owner("13700000032", 20, "eacc1")[0];
        startOwner();
        click(R.id.huojia_ll);
        MyShelvesActivity shelves = next(MyShelvesActivity.class);
        click(R.id.buy_shelves_tv);
        BuyShelvesActivity buy = next(BuyShelvesActivity.class);
        ListView types = buy.findViewById(R.id.listview);
        // Four shelf types are offered.
        rows(types, 4);
        tapIn(types, 3, R.id.data_layout); // 3000次, 8元/天
        tapDialog(R.id.go_pay_tv);
        // Paying before a listing is chosen is refused.
        assertEquals("您还没有选择要绑定的商品", lastToast());

        tapDialog(R.id.goods_ll);
        BandShelvesActivity band = next(BandShelvesActivity.class);
        ListView mine = band.findViewById(R.id.listView);
        rows(mine, 1);
        click(R.id.band_tv);
        // Binding with no row tapped is refused.
        assertEquals("您还没有选择货架", lastToast());
        tapRow(mine, 0);
        click(R.id.band_tv);
        // The chosen listing comes back as BandShelves' result and fills the pay dialog with game,
        // account, area and server names.
        back(buy, band);
        assertEquals("英雄联盟/eacc1/" + product(id).s("GameClassNameQ") + "/" + product(id).s("GameClassNameF"),
                dialogText(R.id.goods_info_tv));
        tapDialog(R.id.go_pay_tv);
        pay(PAY, false);
        // BuyShelvesActivity finishes once the purchase succeeds.
        waitUntil("bought and bound", () -> buy.isFinishing());
        Rec rack = store().racks.values().iterator().next();
        assertEquals(id, rack.s("ProductID"));
        assertEquals("1", rack.s("State"));
        assertEquals("7.00", balance()); // 20 - 5 (compensation) - 8

        // Returning to MyShelvesActivity makes it reload, so the new rack shows.
        back(shelves, buy);
        rows(page(), 1);
        assertEquals("已启用", text(row(page(), 0), R.id.goods_states_tv));
    }

    /**
     * Closing the pay box leaves the shelf dialog open; its own close button then shuts it.
     */
    @Test
    public void closeShutsTheShelfDialogAfterThePayBoxWasClosed() throws Exception {
        owner("13700000033", 20, "eacc1");
        startOwner();
        click(R.id.huojia_ll);
        next(MyShelvesActivity.class);
        click(R.id.buy_shelves_tv);
        BuyShelvesActivity buy = next(BuyShelvesActivity.class);
        ListView types = buy.findViewById(R.id.listview);
        rows(types, 4);
        tapIn(types, 3, R.id.data_layout);
        tapDialog(R.id.goods_ll);
        BandShelvesActivity band = next(BandShelvesActivity.class);
        ListView mine = band.findViewById(R.id.listView);
        rows(mine, 1);
        tapRow(mine, 0);
        click(R.id.band_tv);
        back(buy, band);
        tapDialog(R.id.go_pay_tv);
        tapDialog(R.id.img_cancel);
        assertNull(dialogWith(R.id.fill_blank_view1));
        tapDialog(R.id.delete_layout);
        assertNull(dialogWith(R.id.delete_layout));
    }

    /** Hands the finished screen's result back to the screen that started it, which shows again. */
    private void back(Activity to, Activity from) {
        // from's own intent stands for the request, so to must have started from for a result.
        ShadowActivity f = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), f.getResultCode(), f.getResultIntent());
        // Later helpers act on current, so it is moved to the screen that shows again.
        current = to;
        idle();
    }
}

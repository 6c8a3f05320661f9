/*
 * Covers what happens after an order exists. Orders are created directly through the order
 * endpoint and are then worked on from the "my" tab's rental lists. filledTab finds the pager tab
 * that actually holds rows. A running rental is renewed through the row's operation dialog and
 * SelGameActivity, and charged from the balance. An owner renewing their own play is not charged.
 * A finished and commented rental leads through AgainRentActivity back to a game hall. The balance
 * and order fields checks are made against the server store.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.activity.AgainRentActivity;
import cc.mellanor.activity.CreateSucceedActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.PayAndKimsActivity;
import cc.mellanor.activity.SelGameActivity;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** After renting: renewing a running rental, renting again after a finished one. */
public class OrderTest extends RentingRun {

    @Test
    public void aRunningRentalIsRenewedWithThePayPassword() throws Exception {
        // Price 8 per hour with a deposit of 10.
        String id = listing("13900000061", KINGS, 0, 0, "王者荣耀国服貂蝉号", "8", "10", false);
        startRenter("13800000061", 100, "123456");
        String me = server().userByPhone("13800000061").s("UserID");
        // A 2-hour order costs 16 of rent plus 10 of deposit, paid with the pay password set
        // above.
        post("/api/P_Orderform/CreateOrder_New", "ProductID=" + id + "&Passed=123456&UserID=" + me
                + "&Count=2&DiscountType=0&UserKimVolumeID=-1");
        click(R.id.my_rl);
        click(R.id.zuhaozhong_ll);
        // The in-progress list loads into one pager tab; filledTab waits for that tab.
        ListView rows = filledTab(next(MyRentActivity.class), R.id.listView);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.operation_tv).performClick();
        // The row's operation button opens a dialog; its option leads to SelGameActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.myrent_operate_tv).performClick();
        next(SelGameActivity.class);
        waitUntil("the listing", () -> text(R.id.tv_num).equals("1"));
        click(R.id.tv_add);
        // Going from 1 to 2 hours shows 2 × 8 = 16; no deposit is added on renewal.
        assertEquals("¥16.0", text(R.id.price));
        click(R.id.pay);
        next(PayAndKimsActivity.class);
        click(R.id.pay_money_ll);
        payPassword("123456");
        next(CreateSucceedActivity.class);
        assertEquals("续租成功", lastToast());
        // 2 original hours + 2 renewed hours = 4.
        assertEquals("4", server().orders.values().iterator().next().s("OrderTimeLength"));
        // 100 − (16 + 10) − 16 = 58.
        assertEquals("58.00", server().user(me).s("Balance")); // 100 - (16 + 押金10) - 16
    }

    @Test
    public void anOwnerRenewsTheOwnPlayForFree() throws Exception {
        String id = listing("13900000063", LOL, 0, 0, "电信钻石号号主自己玩", "2", "10", false);
        // listing() has already registered the owner, so the ID can be looked up before
        // startRenter.
        String me = server().userByPhone("13900000063").s("UserID");
        post("/api/P_Orderform/CreateOrder_New", "ProductID=" + id + "&Passed=&UserID=" + me
                + "&Count=1&DiscountType=0&UserKimVolumeID=-1"); // 生成上号码
        // A zero balance and a null password mean no ledger entry is made and no pay password is
        // set.
        startRenter("13900000063", 0, null);
        click(R.id.my_rl);
        click(R.id.zuhaozhong_ll);
        ListView rows = filledTab(next(MyRentActivity.class), R.id.listView);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.operation_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.myrent_operate_tv).performClick();
        next(SelGameActivity.class);
        waitUntil("the listing", () -> text(R.id.tv_num).equals("1"));
        click(R.id.tv_add);
        // No payment screen follows for the owner's own play, so the test waits for the toast
        // instead of a next screen.
        click(R.id.pay);
        waitUntil("renewed", () -> "续租成功".equals(lastToast()));
        // 1 original hour + 2 renewed hours = 3; the balance stays at 0, so nothing was charged.
        assertEquals("3", server().orders.values().iterator().next().s("OrderTimeLength"));
        assertEquals("0", server().user(me).s("Balance"));
    }

    @Test
    public void afterAFinishedRentalAnotherGameIsRented() throws Exception {
        String id = listing("13900000062", LOL, 0, 0, "电信钻石号已租完", "2", "10", false);
        // 50 on the balance, with no pay password; the order below costs 2 of rent plus 10 of
        // deposit.
        startRenter("13800000062", 50, null);
        String me = server().userByPhone("13800000062").s("UserID");
        post("/api/P_Orderform/CreateOrder_New", "ProductID=" + id + "&Passed=&UserID=" + me
                + "&Count=1&DiscountType=0&UserKimVolumeID=-1");
        String order = server().orders.keySet().iterator().next();
        // The order's end time is moved into the past.
        server().orders.get(order).put("EstimateOverTime", "2000-01-01T00:00:00"); // 租期已过
        post("/api/P_ProductComment/AddProductComment", "OrderformID=" + order + "&CreateBy=" + me
                + "&Contents=上号顺利&Speed=5&Attitude=5&Describe=5"); // 评价后租号完成
        post("/api/P_ProductInfo/SetProductState", "productID=" + id + "&states=2"); // 号主下架了这个号
        click(R.id.my_rl);
        click(R.id.zuhaowangcheng_ll);
        ListView rows = filledTab(next(MyRentActivity.class), R.id.listView);
        assertEquals("租号完成", rowText(rows, 0, R.id.states_tv));
        // 50 − 2 of rent = 48, because the 10 deposit came back.
        assertEquals("48.00", server().user(me).s("Balance")); // 押金已退回
        // In the finished list, the operation button opens AgainRentActivity directly, without a
        // dialog.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.operation_tv).performClick();
        AgainRentActivity again = next(AgainRentActivity.class);
        // Grid place 0 leads back to the LOL hall.
        tapRow((GridView) again.findViewById(R.id.gridview), 0);
        ZuHaoHallActivity hall = next(ZuHaoHallActivity.class);
        assertEquals("英雄联盟", ((TextView) hall.findViewById(R.id.tv_title)).getText().toString());
    }
}

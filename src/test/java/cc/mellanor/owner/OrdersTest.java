/*
 * Drives the owner's order screens against the stub server. The helpers register users, post
 * listings and place orders through the endpoints the app calls, and only then start the app. The
 * test taps through RentOrderActivity's tabs, row menus and dialogs. Assertions read both the list
 * on show and the records left in store(), so every step first waits for the list to reload.
 */
package cc.mellanor.owner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.activity.RentOrderActivity;
import cc.mellanor.activity.ShieldingActivity;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Rec;
import stubserver.Store;

/** The orders on my listings, by state and date, and what the owner does with one. */
public class OrdersTest extends OwnerRun {

    /** A renter with money rents the listing for 2 hours, as PayAndKimsActivity orders; returns the OrderformID. */
    private String rent(String phone, String productId) throws Exception {
        // The new user's ID becomes the order's UserID below.
        String renter = register(phone, "secret1").SYS_APP_UserInfo.getUserID();
        // Credits the renter so the order placed below can be paid from his balance.
        store().addLedger(renter, Store.FILL, 50, "充值", "", "");
        // Sets the pay password that CreateOrder_New is then given as Passed, encoded with the
        // same key the app uses.
        ok("/api/SYS_APP_UserInfo/SetPayPassword", "UserID", renter, "PayPassWord", AES.encode(PAY, key()));
        ok("/api/P_Orderform/CreateOrder_New", "ProductID", productId, "Passed", PAY, "UserID", renter, "Count", "2",
                "DiscountType", "0", "UserKimVolumeID", "-1");
        // Takes the last key of store().orders as the new order's ID, so this only works while
        // that map keeps insertion order.
        return store().orders.keySet().toArray(new String[0])[store().orders.size() - 1];
    }

    /**
     * Two orders are placed on the owner's listings: one by a renter, and one by the owner himself
     * with an empty Passed. Both show, and a date search still finds both. Cancelling his own
     * order moves it to the tab at index 5, and the renter's order can be reported on
     * ShieldingActivity.
     */
    @Test
    public void ordersShowByStateAndDateAndTheOwnerCancelsHisOwn() throws Exception {
        // ids[0] is rented by the other user and ids[1] gets the owner's own order.
        String[] ids = owner("13700000021", 0, "acc1", "acc2");
        String rented = rent("13700000022", ids[0]);
        ok("/api/P_Orderform/CreateOrder_New", "ProductID", ids[1], "Passed", "", "UserID", owner, "Count", "1",
                "DiscountType", "0", "UserKimVolumeID", "-1"); // 生成上号码: the owner's own order
        // Started only after both orders exist, so the first load already holds them.
        startOwner();
        click(R.id.wczdh_rl);
        next(RentOrderActivity.class);
        ListView list = page();
        rows(list, 2);
        click(R.id.search_tv);
        // A search with neither date set is refused before any request.
        assertEquals("搜索条件不能为空", lastToast());
        click(R.id.start_time);
        // Confirming the picker unchanged picks today, so the range covers the orders just made.
        tapDialog(R.id.tv_sure); // today
        click(R.id.end_time);
        tapDialog(R.id.tv_sure);
        click(R.id.search_tv);
        rows(list, 2);

        tapIn(list, 0, R.id.operation_tv); // the own order: 查看截图 / 退单
        tapDialog(R.id.two_tv);
        // The cancel confirmation is a PopupWindow, not a Dialog, so tapDialog cannot reach it. It
        // is found through the latest pop-up window instead.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        rows(list, 1);
        // The own order is the second value in store().orders, being created after the rented one.
        Rec own = store().orders.values().toArray(new Rec[0])[1];
        // The cancelled order ends in state 7, and its listing goes back to States 2, the value a
        // freshly posted listing has.
        assertEquals("7", own.s("OrderStates"));
        assertEquals("2", product(ids[1]).s("States"));

        ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(5);
        idle();
        // The tab at index 5 holds the cancelled order, with the reason filled in.
        rows(page(), 1);
        assertEquals("退单理由:   号主取消订单", text(row(page(), 0), R.id.tuidan_tv));

        ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        rows(page(), 1);
        tapIn(page(), 0, R.id.operation_tv); // the renter's order: 查看截图 / 拉黑租客 / 投诉
        tapDialog(R.id.two_tv);
        // The second menu entry opens ShieldingActivity for the renter's order, by ID.
        assertEquals(rented, next(ShieldingActivity.class).getIntent().getStringExtra("Orderid"));
    }

    /**
     * A complaint filed through the endpoint shows as 投诉中. The menu opens it on
     * PlayerLookActivity. Withdrawing it empties the page and puts the order in state 3.
     */
    @Test
    public void theOwnerViewsAndWithdrawsHisComplaint() throws Exception {
        String id = owner("13700000023", 0, "acc1")[0];
        String order = rent("13700000024", id);
        // Filed before the app starts, with the owner as complainant, so the first load shows the
        // order as under complaint.
        ok("/api/SYS_Complain/SubmitComplain", "OrderNo", order, "OrderType", "3", "ComplainUser", owner,
                "ComplainType", "11", "ComplainDescribe", "租客改了密码", "ComplainImages", "", "RefundType", "3");
        startOwner();
        click(R.id.tsz_ll);
        RentOrderActivity orders = next(RentOrderActivity.class);
        ListView list = page();
        rows(list, 1);
        assertEquals("投诉中", text(row(list, 0), R.id.states_tv));
        tapIn(list, 0, R.id.operation_tv); // 查看投诉 / 撤销投诉 / 拉黑 / 查看截图
        tapDialog(R.id.one_tv);
        assertEquals(order, next(PlayerLookActivity.class).getIntent().getStringExtra("orderNo"));

        // next() made PlayerLookActivity current, so current is pointed back at the order screen
        // for the taps that follow.
        current = orders;
        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.two_tv);
        tapDialog(R.id.ok_tv); // 撤销投诉后不能再投诉 … 是
        rows(list, 0);
        // After withdrawal the order record holds state 3.
        assertEquals("3", store().orders.get(order).s("OrderStates"));
    }
}

/*
 * Tests the owner's listing screens through the OwnerRun helpers. It covers listings split across
 * pager tabs by state, the per-row operation dialog, joining compensation, and turning over time
 * on for all listings behind the pay password. It also covers a locked listing that refuses to be
 * unlisted and links to its lock reasons. Each test seeds listings with owner, opens the listings
 * screen from zhgl_rl, and checks both the rows shown and the stub store's product records.
 */
package cc.mellanor.owner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cc.mellanor.activity.GeneratedNumberActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.XianZhiActivity;
import cc.rs.rrzh.R;

import org.junit.Test;

/** My listings by state, and the owner's actions on them. */
public class ListingsTest extends OwnerRun {

    @Test
    public void myListingsShowByState() throws Exception {
        String[] ids = owner("13700000001", 0, "acc_on", "acc_off");
        // The second listing's state is set through the server before the app starts, so the first
        // tab shows both listings and tab 5 shows only this one.
        ok("/api/P_ProductInfo/SetProductState", "productID", ids[1], "states", "2");
        startOwner();
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        // The first tab is expected to list both listings whatever their state.
        rows(page(), 2);
        ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(5);
        // Lets the pager settle on tab 5 before page looks for the list shown.
        idle();
        ListView off = page();
        rows(off, 1);
        assertEquals("acc_off", text(row(off, 0), R.id.account_tv));
        assertEquals("已下架", text(row(off, 0), R.id.states_tv));
    }

    @Test
    public void theOwnerUnlistsJoinsCompensationAllowsOverTimeAndDeletes() throws Exception {
        // Joining compensation below is expected to bring the balance from this setup, with 20
        // passed here, down to 15.00.
        String id = owner("13700000002", 20, "acc1")[0];
        startOwner();
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        ListView list = page();
        rows(list, 1);
        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.two_tv); // 生成上号码
        // Generating a login code only starts another screen; the test checks which one without
        // following it.
        assertEquals(GeneratedNumberActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.one_tv); // 下架
        waitUntil("unlisted", () -> "操作成功".equals(lastToast()));
        // Unlisting sets States to 0, yet the row stays in this tab for the steps that follow.
        assertEquals("0", product(id).s("States"));

        tapIn(list, 0, R.id.three_canjia_cuowupei_bt);
        tapDialog(R.id.ok_tv); // 马上加入
        waitUntil("compensation", () -> row(list, 0).findViewById(R.id.pei_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", product(id).s("ErrorReparation"));
        // Joining compensation sets ErrorReparation to 1 and is expected to take 5 from the
        // balance.
        assertEquals("15.00", balance());

        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.four_tv); // 开启到时不下线
        waitUntil("over time allowed", () -> row(list, 0).findViewById(R.id.dx_img).getVisibility() == View.VISIBLE);
        assertEquals("允许", product(id).s("ReachTime"));
        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.three_tv); // 编辑
        // Editing passes the product ID as the productID extra.
        assertEquals(id, shadowOf(current).getNextStartedActivity().getStringExtra("productID"));

        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.two_tv); // 删除商品
        // Deleting asks for a second confirmation before the product leaves the store.
        tapDialog(R.id.ok_tv);
        waitUntil("deleted", () -> product(id) == null);
        rows(list, 0);
    }

    @Test
    public void twoListingsUnlistedBeforeTheFirstReplyBothLeaveTheListedTab() throws Exception {
        String[] ids = owner("13700000004", 0, "acc1", "acc2");
        startOwner();
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(4);
        idle();
        ListView listed = page();
        rows(listed, 2);
        // the first reply waits in the queue while the second listing is unlisted
        View first = row(listed, 0);
        View second = row(listed, 1);
        first.findViewById(R.id.operation_tv).performClick();
        dialogWith(R.id.one_tv).findViewById(R.id.one_tv).performClick(); // 下架
        // Either product may be handled first, so the condition accepts either one being unlisted.
        queued("the first unlisted", () -> product(ids[0]).s("States").equals("0") || product(ids[1]).s("States").equals("0"));
        second.findViewById(R.id.operation_tv).performClick();
        dialogWith(R.id.one_tv).findViewById(R.id.one_tv).performClick();
        // Both rows must leave the listed tab even though the list changed between the two
        // unlists.
        rows(listed, 0);
        assertEquals("0", product(ids[0]).s("States"));
        assertEquals("0", product(ids[1]).s("States"));
    }

    @Test
    public void allListingsStayOnlinePastTheTimeWithThePayPassword() throws Exception {
        String[] ids = owner("13700000003", 0, "acc1", "acc2");
        startOwner();
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        ListView list = page();
        rows(list, 2);
        click(R.id.kaiqi_bt);
        // Turning over time on for all listings goes through the pay password; both rows must then
        // show the over-time mark.
        pay(PAY, true);
        waitUntil("all allowed", () -> list.getAdapter().getCount() == 2
                && row(list, 0).findViewById(R.id.dx_img).getVisibility() == View.VISIBLE
                && row(list, 1).findViewById(R.id.dx_img).getVisibility() == View.VISIBLE);
        assertEquals("允许", product(ids[1]).s("ReachTime"));

        click(R.id.guanbi_bt);
        // A wrong password when turning it off must leave ReachTime unchanged, checked here on the
        // first listing.
        pay("654321", true);
        waitUntil("the refusal", () -> "支付密码错误".equals(lastToast()));
        assertEquals("允许", product(ids[0]).s("ReachTime"));
    }

    @Test
    public void aLockedListingCantBeUnlistedAndMyLocksShowWhy() throws Exception {
        String id = owner("13700000004", 0, "acc1")[0];
        // The lock is stored before the app starts; its reason and detail come back on the locks
        // screen.
        store().lock(id, "违规", "多次被投诉", 48);
        startOwner();
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        ListView list = page();
        rows(list, 1);
        tapIn(list, 0, R.id.operation_tv);
        tapDialog(R.id.one_tv); // 下架
        // Unlisting a locked listing must bring a dialog whose ok button leads to the lock reasons
        // instead of a success toast.
        waitUntil("the lock dialog", () -> dialogWith(R.id.ok_tv) != null && "去看原因".equals(dialogText(R.id.ok_tv)));
        tapDialog(R.id.ok_tv);
        next(XianZhiActivity.class);
        ListView locks = current.findViewById(R.id.listView);
        rows(locks, 1);
        assertEquals("游戏账号:   acc1", text(row(locks, 0), R.id.account_tv));
        assertEquals("原因:   违规(多次被投诉)", text(row(locks, 0), R.id.yuanyin_tv));
        // The product keeps state 2 after the refused unlist.
        assertEquals("2", product(id).s("States"));
    }
}

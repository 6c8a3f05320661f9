/*
 * Tests the 消息 and 我的 tabs against the server's store: reading and swipe-deleting messages, the
 * account summary with the renter and owner dashboards, the weekend red packet and feedback. Data
 * is added to the store before the tab is opened, and values that load asynchronously are polled
 * with waitUntil before being read. The 我的 tab nests zuKeFragment and haoZhuFragment inside
 * myFragment, and child looks a dashboard up through that nesting; haozhu_bt switches from the
 * renter's to the owner's dashboard.
 */
package cc.mellanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.FeedbackActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.RedBacletInfoActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.RentOrderActivity;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

import stubserver.Rec;
import stubserver.Store;

/** The 消息 and 我的 tabs: messages, the account summary with its dashboards, the red packet, feedback. */
public class MyTest extends HomeRun {

    /**
     * Reads a TextView's text under any root view; the overload below passes a screen's decor
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view of the 我的 tab's child (zuKeFragment or haoZhuFragment). */
    private static View child(MainActivity main, String tag) {
        // The dashboards are child fragments, so they are found through myFragment's child
        // fragment manager, not the activity's.
        return main.getSupportFragmentManager().findFragmentByTag("myFragment").getChildFragmentManager()
                .findFragmentByTag(tag).getView();
    }

    @Test
    public void messagesAreReadAndDeletedFromTheServer() throws Exception {
        MainActivity main = startLoggedIn("13800000401");
        click(R.id.order_rl);
        ListView list = main.findViewById(R.id.listView);
        waitUntil("the messages", () -> list.getAdapter().getCount() == 1);
        // Builds the row views, since the list has no child views to click until they are
        // populated.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("欢迎加入", text(row, R.id.title_tv));
        // 左滑出的“删除”
        ArrayList<View> delete = new ArrayList<>();
        // The delete button is revealed by a left swipe, so it is found by its 删除 text in the row
        // rather than by an ID.
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // The row leaves the adapter immediately; the server-side delete is polled because the
        // request runs in the background.
        waitUntil("the server to delete it", () -> server.store().messages.isEmpty());
        // Leaving and reopening the tab reloads the list from the server, proving the deletion
        // persisted and the empty view shows.
        click(R.id.main_rl);
        click(R.id.order_rl);
        waitUntil("the empty list", () -> list.getEmptyView().isShown());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theMyTabShowsTheAccountAndBothDashboardsFromTheServer() throws Exception {
        MainActivity main = startLoggedIn("13800000402");
        Store st = server.store();
        String me = st.userByPhone("13800000402").s("UserID");
        // A 12.5 top-up in the ledger is shown as the balance 12.50, with two decimals.
        st.addLedger(me, Store.FILL, 12.5, "充值", "", "");
        st.addVoucher(me, "新人券", "3", "10", "3", 7);
        // 我租的一个号正在租用, 我发布的一个号待审核
        st.orders.put("o1", Rec.of("OrderformID", "o1", "OrderCreateBy", me, "ProductCreateUser", "someone",
                "OrderStates", "3", "EstimateOverTime", "2999-01-01T00:00:00", "CreateDate", Store.now()));
        // A product of this user in state 1 counts as one awaiting review, shown as 1 on dsh_tv.
        st.products.put("p1", Rec.of("ProductID", "p1", "UserID", me, "States", "1"));
        click(R.id.my_rl);
        waitUntil("the account", () -> text(main, R.id.accountbalance_tv).equals("12.50"));
        assertEquals("您还没有设置昵称", text(main, R.id.name_tv));
        assertEquals("1张", text(main, R.id.kimssecurities_tv));
        View renter = child(main, "zuKeFragment");
        waitUntil("the renter's badges", () -> renter.findViewById(R.id.zhz_tv).isShown());
        assertEquals("1", text(renter, R.id.zhz_tv));
        // Counts with nothing in them hide their badge instead of showing 0.
        assertEquals(View.GONE, renter.findViewById(R.id.tk_tv).getVisibility());
        click(R.id.quanbu_ll);
        // 全部 opens the renter's orders at index 0; the owner's 待审核 below opens goods at index 2.
        assertEquals(0, started(MyRentActivity.class).getIntExtra("index", -1));

        click(R.id.haozhu_bt);
        View owner = child(main, "haoZhuFragment");
        assertEquals("1", text(owner, R.id.dsh_tv));
        assertEquals(View.GONE, owner.findViewById(R.id.czz_tv).getVisibility());
        tap(owner.findViewById(R.id.dsh_ll));
        assertEquals(2, started(RentGoodsActivity.class).getIntExtra("index", -1));
        tap(owner.findViewById(R.id.wczdh_rl));
        started(RentOrderActivity.class);
        tap(owner.findViewById(R.id.lxkf_ll));
        assertEquals("MyFragment", started(ExchangeProvisionActivity.class).getStringExtra("WherePager"));
    }

    @Test
    public void theWeekendRedPacketGivesAVoucherOnceAWeek() throws Exception {
        MainActivity main = startLoggedIn("13800000403");
        View packet = main.findViewById(R.id.red_backet_gif);
        // The packet is visible only on Friday and Saturday, so the expected visibility depends on
        // the day the test runs.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY;
        assertEquals(weekend ? View.VISIBLE : View.GONE, packet.getVisibility());
        // 只在周五、周六显示; 其他日子这里也照样点它
        tap(packet);
        Activity info = next(RedBacletInfoActivity.class);
        assertEquals("恭喜,打开红包获得", text(info, R.id.message_tv));
        assertEquals("5", text(info, R.id.djj_money_tv));
        assertEquals("满30元可用", text(info, R.id.use_money_tv));
        String me = server.store().userByPhone("13800000403").s("UserID");
        // Exactly one voucher for this user, and a 红包到账 message, prove the packet paid out once.
        assertEquals(1, server.store().vouchers.values().stream().filter(v -> v.s("UserID").equals(me)).count());
        assertTrue(server.store().messages.stream().anyMatch(m -> m.s("MsgTitle").equals("红包到账")));

        current = main;
        tap(packet);
        // A second tap in the same period is refused and must not add a voucher.
        assertEquals("这期红包您已经领过了,下期再来领吧", text(next(RedBacletInfoActivity.class), R.id.message_tv));
        assertEquals(1, server.store().vouchers.values().stream().filter(v -> v.s("UserID").equals(me)).count());
        current = main;
        click(R.id.my_rl);
        // The 我的 tab's voucher count reflects the single packet voucher.
        waitUntil("the voucher count", () -> text(main, R.id.kimssecurities_tv).equals("1张"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        startLoggedIn("13800000404");
        click(R.id.my_rl);
        click(R.id.yjfk_ll);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // An empty description is rejected with a toast and nothing is sent to the server.
        click(R.id.commit_bt);
        assertEquals("请输入问题描述", lastToast());
        assertTrue(server.store().ideas.isEmpty());
        ((EditText) feedback.findViewById(R.id.problem_et)).setText("希望增加夜间租号的优惠");
        click(R.id.commit_bt);
        // The screen closes after a successful send; the stored idea is checked once it has.
        waitUntil("the screen to close", feedback::isFinishing);
        assertEquals("希望增加夜间租号的优惠", server.store().ideas.get(0).s("OpinionContent"));
    }
}

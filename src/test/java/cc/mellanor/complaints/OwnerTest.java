/*
 * Drives the owner's and renter's apps through the screens reached after a complaint is confirmed,
 * and checks both what the screens show and what the server's store holds. finishedComplaintMenu
 * builds the shared start: a rented order, the renter's complaint, the owner's confirmation and
 * two stored screenshots, then it walks to the list of finished complaints. more then opens the
 * first row's menu and taps one item. The blacklist and credit tests skip the complaint and post a
 * blacklist entry straight to the server API before opening their screens.
 */
package cc.mellanor.complaints;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;

import cc.mellanor.activity.ImgZoomActivity;
import cc.mellanor.activity.LaheiActivity;
import cc.mellanor.activity.PriScreenShotsActivity;
import cc.mellanor.activity.RentOrderActivity;
import cc.mellanor.activity.ShieldingActivity;
import cc.mellanor.activity.XinYongActivity;
import cc.rs.rrzh.R;

import java.util.List;

import org.junit.Test;

/** The owner's side of a finished complaint (screenshots, blacklisting the renter), blacklists and credit. */
public class OwnerTest extends ComplaintsRun {

    /** A renter's complaint the owner agreed to; the owner's app on 号主 → 投诉完成 → the row's 更多. */
    private RentOrderActivity finishedComplaintMenu() throws Exception {
        // The order number returned here keys everything else: the complaint, the confirmation and
        // the screenshot list all refer to it.
        String order = rented(PC, "lol_owner");
        complain(order, renter, "1", "1", "");
        // The owner's agreement is sent directly to the API rather than through the UI, so the
        // order already counts as a finished complaint when the owner's app opens.
        ok("/api/SYS_Complain/SubmitComplainConfirm", "orderNo", order);
        // Two image URLs are stored under the order so the screenshot grid later has exactly 2
        // cells to wait for.
        server.store().shots.put(order, List.of(server.base() + "/files/ad/index1.png", server.base() + "/files/ad/index2.png"));
        // The owner's app is started only after the server state is complete, because the lists
        // load from the server when the screens open.
        start(owner);
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
        click(R.id.clwc_ll);
        return next(RentOrderActivity.class);
    }

    /**
     * Resets current to the order list first, because earlier steps moved current onto the screens
     * they opened and click or tap helpers would otherwise act on the wrong one. Only row 0 is
     * used, the single finished complaint set up above.
     */
    private void more(RentOrderActivity orders, int item) {
        current = orders;
        row(tabList(), 0).findViewById(R.id.yongyi_tv).performClick();
        tapDialog(item);
    }

    @Test
    public void seeTheOrdersScreenshots() throws Exception {
        RentOrderActivity orders = finishedComplaintMenu();
        // three_tv is the menu item that leads to the order's screenshots.
        more(orders, R.id.three_tv);
        PriScreenShotsActivity shots = next(PriScreenShotsActivity.class);
        AdapterView<?> grid = shots.findViewById(R.id.gridview);
        // The grid fills after the screen opens, so the count is polled until both stored images
        // arrive.
        waitUntil("the screenshots", () -> grid.getAdapter().getCount() == 2);
        tapRow(grid, 1);
        ImgZoomActivity zoom = next(ImgZoomActivity.class);
        // Tapping index 1, the second of two images, makes the zoom view's counter read 2/2.
        assertEquals("2/2", text(zoom.getWindow().getDecorView(), R.id.imgzoom_index_tv));
    }

    @Test
    public void blacklistTheRenterWithAReasonOnce() throws Exception {
        RentOrderActivity orders = finishedComplaintMenu();
        // two_tv is the menu item that leads to blacklisting the renter.
        more(orders, R.id.two_tv);
        ShieldingActivity shield = next(ShieldingActivity.class);
        AdapterView<?> reasons = shield.findViewById(R.id.listView);
        // Five reasons come from the server; the first one, tapped next, is the reason the
        // assertion below expects in the stored entry.
        waitUntil("the reasons", () -> reasons.getAdapter().getCount() == 5);
        tapRow(reasons, 0);
        click(R.id.commit_bt);
        waitUntil("blacklisted", () -> "拉黑租客操作成功".equals(lastToast()));
        assertEquals("恶意修改密码", server.store().blacks.get(0).s("Type"));

        // A second attempt on the same renter opens the screen again, but it must show the refusal
        // dialog instead of adding a second entry.
        more(orders, R.id.two_tv);
        next(ShieldingActivity.class);
        waitUntil("the refusal", () -> dialog() != null && dialog().isShowing()
                && dialog().findViewById(R.id.msg_tv) != null && text(dialog().getWindow().getDecorView(), R.id.msg_tv).equals("租客已经被您拉黑"));
        // Exactly one entry proves the refusal also kept the server from storing a duplicate.
        assertEquals(1, server.store().blacks.size());
    }

    @Test
    public void myBlacklistAndUnblocking() throws Exception {
        String order = rented(PC, "lol_black");
        // Puts the renter on the owner's blacklist through the API, with 其他 as the reason, so the
        // owner's blacklist screen has one row to show.
        ok("/api/SYS_AAP_UserLog/BlackList", "orderNumber", order, "UserID", owner.SYS_APP_UserInfo.getUserID(), "Name", "其他");
        start(owner);
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
        click(R.id.lahei_ll);
        LaheiActivity lahei = next(LaheiActivity.class);
        AdapterView<?> list = lahei.findViewById(R.id.listview);
        waitUntil("my blacklist", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        // The renter's phone number is shown masked, with the middle four digits replaced by
        // asterisks.
        assertEquals("139****00002", text(row, R.id.phone_tv));
        row.findViewById(R.id.jiefeng_bt).performClick();
        tapDialog(R.id.ok_tv);
        // Unblocking must remove the row from the list and the entry from the server store.
        waitUntil("unblocked", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, server.store().blacks.size());
    }

    @Test
    public void myCreditScoreAndItsRecords() throws Exception {
        String order = rented(PC, "lol_credit");
        // The reason 到时不下线 sent here reappears in the renter's credit record as 被号主拉黑: 到时不下线.
        ok("/api/SYS_AAP_UserLog/BlackList", "orderNumber", order, "UserID", owner.SYS_APP_UserInfo.getUserID(), "Name", "到时不下线");
        // This time the renter's app is started, since the blacklisting shows up on the renter's
        // credit screen.
        start(renter);
        click(R.id.my_rl);
        click(R.id.xinyong_ll);
        XinYongActivity credit = next(XinYongActivity.class);
        // The score is polled because it loads after the screen opens; with one record of type -1
        // it reads 9.
        waitUntil("the score", () -> text(credit.getWindow().getDecorView(), R.id.fenshu_tv).equals("9"));
        AdapterView<?> list = credit.findViewById(R.id.listview);
        waitUntil("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("被号主拉黑: 到时不下线", text(row, R.id.remark_tv));
        assertEquals("-1", text(row, R.id.type_tv));
    }
}

/*
 * Tests the renter's my-rentals screen, reached from the 我的 tab, with rentals and complaints set
 * up through the ComplaintsRun helpers. The pager's tabs sort rentals by state. Moving a rental's
 * expected end time into the past takes it off the running tab and makes it a finished one. Row
 * buttons are checked for copying the password, renewing, viewing and withdrawing a complaint, and
 * rating. Where a tap would start another screen, the test reads Robolectric's record of started
 * activities instead of driving that screen.
 */
package cc.mellanor.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.AbsListView;

import cc.mellanor.activity.EvaluateActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.activity.SelGameActivity;
import cc.rs.rrzh.R;

import org.junit.Test;

/** 我的 → 租客: my rentals by state, and what a row lets me do. */
public class MyRentTest extends ComplaintsRun {

    @Test
    public void myRentalsByState() throws Exception {
        String running = rented(PC, "lol_running");
        String over = rented(PC, "lol_over");
        // A past EstimateOverTime ends this rental, so the running tab is left with one row.
        server.store().orders.get(over).put("EstimateOverTime", "2020-01-01T00:00:00");
        start(renter);
        click(R.id.my_rl);
        click(R.id.zuhaozhong_ll);
        next(MyRentActivity.class);
        AbsListView list = tabList();
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals(running, text(row, R.id.ordernumber_tv));
        assertEquals("lol_running", text(row, R.id.account_tv));
        assertEquals("投诉", text(row, R.id.states_tv));
        // A two-hour rental made moments ago shows 2 hours and some minutes left.
        assertTrue(text(row, R.id.remaining_time_tv).startsWith("剩余租号时间: 2小时"));
    }

    @Test
    public void actOnARentalCopyRenewViewAndWithdrawTheComplaint() throws Exception {
        // Later calls to rented reuse the owner and renter from the first, so both rentals belong
        // to the same renter.
        rented(MOBILE, "king_running");
        String complained = rented(PC, "lol_complained");
        complain(complained, renter, "1", "1", "");
        start(renter);
        click(R.id.my_rl);
        click(R.id.zuhaozhong_ll);
        MyRentActivity rents = next(MyRentActivity.class);
        View row = row(tabList(), 0);
        assertEquals("pw123456", text(row, R.id.mima_tv));
        // The copy button puts the row's password on the system clipboard, read back here as the
        // first item of the primary clip.
        row.findViewById(R.id.mima_copy_tv).performClick();
        ClipboardManager clip = (ClipboardManager) rents.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw123456", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The renew item of the row's dialog must start SelGameActivity; only the recorded intent
        // is checked.
        row.findViewById(R.id.operation_tv).performClick();
        tapDialog(R.id.myrent_operate_tv);
        assertEquals(SelGameActivity.class.getName(), shadowOf(rents).getNextStartedActivity().getComponent().getClassName());

        ((android.support.v4.view.ViewPager) rents.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling the main looper lets the pager finish moving to the complaint tab at index 2
        // before its list is read.
        idle();
        AbsListView list = tabList();
        // The first dialog item must start the complaint detail screen.
        row(list, 0).findViewById(R.id.operation_tv).performClick();
        tapDialog(R.id.one_tv);
        assertEquals(PlayerLookActivity.class.getName(), shadowOf(rents).getNextStartedActivity().getComponent().getClassName());
        // Withdrawing with the second item and a confirm removes the row. The store's complaint
        // status becomes 4 and the order's state 3.
        row(list, 0).findViewById(R.id.operation_tv).performClick();
        tapDialog(R.id.two_tv);
        tapDialog(R.id.ok_tv);
        waitUntil("the row removed", () -> list.getAdapter().getCount() == 0);
        assertEquals("4", server.store().complaints.get(complained).s("ComplainStatus"));
        assertEquals("3", server.store().orders.get(complained).s("OrderStates"));
    }

    @Test
    public void rateAFinishedRental() throws Exception {
        String order = rented(PC, "lol_rate");
        // With its end time in the past, the rental shows on the finished tab as waiting for a
        // rating.
        server.store().orders.get(order).put("EstimateOverTime", "2020-01-01T00:00:00");
        start(renter);
        click(R.id.my_rl);
        click(R.id.zuhaowangcheng_ll);
        MyRentActivity rents = next(MyRentActivity.class);
        AbsListView list = tabList();
        View row = row(list, 0);
        assertEquals("待评价", text(row, R.id.states_tv));
        row.findViewById(R.id.states_tv).performClick();
        EvaluateActivity rate = next(EvaluateActivity.class);
        // All three rating bars are set to 5 before publishing with the text.
        for (int id : new int[]{R.id.delivery_speed, R.id.commodity_descrip, R.id.service_attitude}) {
            ((RatingBar) rate.findViewById(id)).setRating(5);
        }
        ((EditText) rate.findViewById(R.id.detail)).setText("号很好,上号快");
        click(R.id.publish);
        waitUntil("rated", () -> "评价成功".equals(lastToast()));
        // The rating screen was started for a result; once RESULT_OK reaches the rentals screen,
        // its row must read 租号完成.
        shadowOf(rents).receiveResult(shadowOf(rents).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil("the row done", () -> text(row(list, 0), R.id.states_tv).equals("租号完成"));
        assertEquals("号很好,上号快", server.store().comments.get(0).s("Contents"));
    }
}

/*
 * Seeds the stub server's ledger with one user's top-up, rent paid, rent earned and a kept
 * deposit. It then checks that each bills screen sums and lists those entries: the payment, income
 * and top-up tabs, the month summary, the day and month bill lines, per-listing income, rent and
 * deposit income over a date range, frozen deposits, and withdrawals by state. Most tests start
 * from startWithBills, so the expected totals follow from its 100, -10, 30 and 5.
 */
package cc.mellanor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.mellanor.activity.AccountBalanceActivity;
import cc.mellanor.activity.HistoryIncomeActivity;
import cc.mellanor.activity.IncomeDetailsActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.MonthActivity;
import cc.mellanor.activity.NotrefundDepositActivity;
import cc.mellanor.activity.ShouRuMxActivity;
import cc.mellanor.activity.SouRuActivity;
import cc.mellanor.activity.ToDayActivity;
import cc.mellanor.activity.WithdrawalWaterActivity;
import cc.mellanor.fragment.HistoryRentFragment;
import cc.mellanor.fragment.HistoryYajinFragment;
import cc.mellanor.fragment.ZfmxFragment;
import cc.rs.rrzh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.Store;

/** Records, summaries and bills, all summed from the ledger the other areas write. */
public class BillsTest extends MoneyRun {

    /**
     * The listing that the rent and deposit entries belong to; its ProductNumber 100001 is what
     * the per-listing screen shows.
     */
    private static final String PRODUCT = "p-wz-1";

    /**
     * A user who topped up 100 (no income), paid 10 rent as a renter, and earned 30 rent and kept a 5 deposit as the
     * owner of a listing: the entries rentals write.
     */
    private MainActivity startWithBills(String phone) throws Exception {
        // The 100 comes from a real top-up through the server, so it is the only entry on the
        // top-ups tab.
        MainActivity main = startWith(phone, "100");
        Store st = server.store();
        String me = me().s("UserID");
        st.products.put(PRODUCT, Rec.of("ProductID", PRODUCT, "ProductNumber", "100001", "GameName", "王者荣耀",
                "AccountNumber", "wz001", "UserID", me));
        // Rent paid on another listing counts as a payment only, never as income of PRODUCT.
        st.addLedger(me, Store.RENT_PAY, -10, "租号", "R-OTHER", "p-other");
        st.addLedger(me, Store.RENT_INCOME, 30, "出租收入", "R-100", PRODUCT);
        st.addLedger(me, Store.BAIL_TAKEN, 5, "扣除租客押金", "R-100", PRODUCT);
        return main;
    }

    /**
     * Formats the current date, so the date assertions hold on whatever day the test runs.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void paymentsIncomeAndTopUpsAreListedWithTheirTotals() throws Exception {
        startWithBills("13800001401");
        click(R.id.my_rl);
        click(R.id.historyismade_ll);
        next(IncomeDetailsActivity.class);
        View row = row(page(ZfmxFragment.class).findViewById(R.id.listView), 0);
        assertEquals("租号支付 10.00", text(row, R.id.three_id_tv) + " " + text(row, R.id.five_id_tv));
        // Only the 10 of rent paid is a payment, so the payments total is 10.00.
        shows(R.id.money_tv, "10.00");

        click(R.id.sr_tv);
        ListView income = page(ZfmxFragment.class).findViewById(R.id.listView);
        row = row(income, 1);
        assertEquals("租号收入 30.00", text(row, R.id.three_id_tv) + " " + text(row, R.id.five_id_tv));
        // Income is 30 rent plus 5 kept deposit, so 35.00; with the rent at row 1 and two rows in
        // all, the deposit is row 0.
        shows(R.id.money_tv, "35.00");
        assertEquals("the top-up is no income", 2, income.getAdapter().getCount());

        click(R.id.cz_tv);
        row = row(page(ZfmxFragment.class).findViewById(R.id.listView), 0);
        assertEquals("支付宝 充值成功 100.00", text(row, R.id.three_id_tv) + " " + text(row, R.id.four_id_tv) + " " + text(row, R.id.five_id_tv));
        // The top-ups total is the single 100 top-up.
        shows(R.id.money_tv, "100.00");
    }

    @Test
    public void theMonthSummaryAndTheDaysAndMonthsBillLines() throws Exception {
        MainActivity main = startWithBills("13800001402");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        // A 20 rent entry back-dated to the 15th of last month stays out of this month's totals
        // and must show only once last month is picked.
        server.store().addLedger(me().s("UserID"), Store.RENT_INCOME, 20, "出租收入", "R-99", PRODUCT)
                .put("CreateTime", lastMonth + "-15T10:00:00");

        click(R.id.my_rl);
        click(R.id.historyismade_ll);
        next(IncomeDetailsActivity.class);
        click(R.id.right_ly);
        next(MonthActivity.class);
        // This month's income is still 30 + 5 = 35.00; the back-dated 20 is left out.
        shows(R.id.allcoming_tv, "+35.00");
        assertEquals(today("yyyy年MM月"), text(R.id.title_tv));
        // Payments total 10.00, all of it rent paid; the last figure keeps its minus sign even at
        // zero.
        assertEquals("+35.00 -10.00 -10.00 -0.00", text(R.id.zuhao_tv) + " " + text(R.id.pay_tv) + " "
                + text(R.id.pay_zuhao_tv) + " " + text(R.id.zhiding_tv));

        // Goes back to the main screen kept from startWithBills, so the next clicks reach its tabs
        // and not the month screen.
        current = main;
        click(R.id.haozhu_bt);
        click(R.id.today_sr_ll);
        ToDayActivity bills = next(ToDayActivity.class);
        ListView lines = bills.findViewById(R.id.listview);
        View row = row(lines, 0);
        // Today's two entries both belong to order R-100, and they make one line of 35.00 with a
        // count of 1.
        assertEquals(today("yyyy-MM-dd") + " 1笔 35.00元", text(row, R.id.date_tv) + " " + text(row, R.id.count_tv) + " " + text(row, R.id.bill_tv));

        click(R.id.yuezd_rl);
        AdapterView<?> months = bills.findViewById(R.id.girdview);
        // The month grid must hold twelve months; item 1 is taken as last month, whose only line
        // is the back-dated 20.00.
        waitUntil("the months", () -> months.getAdapter().getCount() == 12);
        months.performItemClick(null, 1, 1);
        waitUntil("last month's lines", () -> text(lines.getAdapter().getView(0, null, lines), R.id.date_tv).equals(lastMonth + "-15"));
        assertEquals("20.00元", text(lines.getAdapter().getView(0, null, lines), R.id.bill_tv));
    }

    @Test
    public void theIncomeOfEachListingAndItsLines() throws Exception {
        startWithBills("13800001403");
        click(R.id.my_rl);
        click(R.id.haozhu_bt);
        click(R.id.spsr_ll);
        SouRuActivity listings = next(SouRuActivity.class);
        ListView list = listings.findViewById(R.id.listView);
        View row = row(list, 0);
        // Both entries of PRODUCT, 30 + 5, make the listing's 35.00; the rent paid on p-other is
        // not part of it.
        assertEquals("商品编号:   100001 35.00元", text(row, R.id.bianhao_tv) + " " + text(row, R.id.shouru_tv));
        shadowOf(list).performItemClick(0);
        ShouRuMxActivity detail = next(ShouRuMxActivity.class);
        assertEquals("商品收入:   35.00", text(R.id.spsr_tv));
        row = row(detail.findViewById(R.id.listView), 1);
        // Row 1 is the 30 rent of order R-100.
        assertEquals("订单号:R-100 30.00元", text(row, R.id.orderid_tv) + " " + text(row, R.id.money_tv));
    }

    @Test
    public void rentAndDepositIncomeForADateRange() throws Exception {
        startWithBills("13800001404");
        // 没有页面打开它(见 README): 登录后直接打开
        show(Robolectric.buildActivity(HistoryIncomeActivity.class));
        // The screen opens on the rent tab, where the 30 rent is listed and totalled; the deposit
        // tab follows.
        View row = row(page(HistoryRentFragment.class).findViewById(R.id.listView), 0);
        assertEquals("R-100 30.00元", text(row, R.id.number_tv) + " " + text(row, R.id.order_amount_tv));
        shows(R.id.money, "30.00");
        click(R.id.shanghao_tv);
        row(page(HistoryYajinFragment.class).findViewById(R.id.listView), 0);
        // The deposit tab totals only the 5 deposit kept.
        shows(R.id.money, "5.00");

        // 今天到今天 (the new entry is in before the range asks for it)
        server.store().addLedger(me().s("UserID"), Store.BAIL_TAKEN, 7, "扣除租客押金", "R-101", PRODUCT);
        // Both pickers are confirmed without changes, which the test expects to mean today to
        // today, so the deposit total becomes 5 + 7 = 12.00.
        click(R.id.start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_sure).performClick();
        click(R.id.end_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shows(R.id.money, "12.00");
    }

    @Test
    public void frozenDepositsAreListed() throws Exception {
        startWith("13800001405", "0");
        // A single order made by the user, in state 3 with a 5 deposit, is the only row expected;
        // its end time must be shown with a space in place of the T.
        server.store().orders.put("o-1", Rec.of("OrderformID", "o-1", "OrderCreateBy", me().s("UserID"), "OrderStates", "3",
                "Bail", "5", "BailType", "2", "GameName", "王者荣耀", "EstimateOverTime", "2099-01-01T10:00:00"));
        click(R.id.my_rl);
        click(R.id.txls_ll);
        NotrefundDepositActivity deposits = next(NotrefundDepositActivity.class);
        View row = row(deposits.findViewById(R.id.listView), 0);
        assertEquals("o-1 王者荣耀 2099-01-01 10:00:00 5.00", text(row, R.id.two_id_tv) + " " + text(row, R.id.three_id_tv)
                + " " + text(row, R.id.four_id_tv) + " " + text(row, R.id.five_id_tv));
    }

    @Test
    public void withdrawalsAreListedByState() throws Exception {
        startWith("13800001406", "100");
        String me = me().s("UserID");
        // The account and both withdrawals go through the server endpoints, so the server applies
        // its own balance and fee rules.
        post("/api/SYS_AAP_UserBank/AddUserBank", "UserID=" + me + "&BankType=5&BankName=支付宝&CardNum=zs@example.com&CardName=张三&OpenBank=支付宝");
        String bank = server.store().banks.get(0).s("UserBankID");
        // The pay password is encoded the same way startWith stored it, then URL-encoded for the
        // form body.
        String pay = java.net.URLEncoder.encode(stubserver.Secret.encode(PAY, "123456"), "UTF-8");
        post("/api/SYS_AAP_MentionLog/SetMentionLog", "UserID=" + me + "&Balance=30&UserBankID=" + bank + "&PayPassWord=" + pay);
        post("/api/SYS_AAP_MentionLog/SetMentionLog", "UserID=" + me + "&Balance=25&UserBankID=" + bank + "&PayPassWord=" + pay);
        // 第一笔已打款(只有测试能打款)
        server.store().withdrawals.get(0).put("MentionStates", "1");

        click(R.id.my_rl);
        click(R.id.accountbalance_ll);
        next(AccountBalanceActivity.class);
        click(R.id.tv_right);
        WithdrawalWaterActivity water = next(WithdrawalWaterActivity.class);
        // Tab 0 holds the paid withdrawal: 1% of 30 is under the 2 minimum, so 30 - 2 = 28.00.
        assertEquals("30.00元 28.00元", amounts(water, 0));
        ((ViewPager) water.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 holds the unpaid one: 25 - 2 = 23.00 for the same reason.
        assertEquals("25.00元 23.00元", amounts(water, 1));
    }

    /** The amount and the net amount of the first row of the withdrawal tab flag. */
    private String amounts(Activity water, int flag) {
        // Tabs are found by the flag argument each withdrawal fragment carries, not by pager
        // position.
        for (Fragment f : ((FragmentActivity) water).getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("flag") == flag) {
                View row = row(f.getView().findViewById(R.id.listView), 0);
                return text(row, R.id.money_tv) + " " + text(row, R.id.shijidaozhang_tv);
            }
        }
        throw new AssertionError("no tab " + flag);
    }
}

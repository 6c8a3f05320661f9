/*
 * Covers withdrawing from the balance screen: the form, the confirmation with its fee, and the
 * pay-password popup, with the server store checked afterwards. The first test withdraws 300 of
 * 500 and expects the fee to come out of the amount paid out. The second walks the form's refusals
 * in order (amount not covered, under the minimum, no account), then picks an account and fails on
 * a wrong pay password, leaving balance and store unchanged.
 */
package cc.mellanor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import cc.andtools.utils.PayPwdEditText;
import cc.mellanor.activity.AccountBalanceActivity;
import cc.mellanor.activity.BankCardActivity;
import cc.mellanor.activity.GBwithdrawalActivity;
import cc.mellanor.activity.GBwithdrawalCompleteActivity;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Rec;

/** Withdrawing to a payout account with the pay password and the fee, and its checks. */
public class WithdrawTest extends MoneyRun {

    /** An Alipay account of the signed-in user, added through the server. */
    private void alipay() throws Exception {
        // The account is added through the server rather than the UI, so the forms load it from
        // the store.
        post("/api/SYS_AAP_UserBank/AddUserBank", "UserID=" + me().s("UserID")
                + "&BankType=5&BankName=支付宝&CardNum=zhangsan@example.com&CardName=张三&OpenBank=支付宝");
    }

    /** Types the pay password into the popup of the confirm screen. */
    private void payPassword(String password) {
        // The pay password is asked in a popup window, not a dialog, so the application's latest
        // popup is searched for the password field.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((PayPwdEditText) popup.findViewById(R.id.fill_blank_view1)).getFocusables().setText(password);
    }

    @Test
    public void aWithdrawalTakesTheAmountFromTheBalanceAndKeepsTheFee() throws Exception {
        startWith("13800001201", "500");
        alipay();
        click(R.id.my_rl);
        click(R.id.accountbalance_ll);
        AccountBalanceActivity balance = next(AccountBalanceActivity.class);
        click(R.id.buttom_withdrawals);
        next(GBwithdrawalActivity.class);
        // Waits for the account added through the server to appear on the form.
        shows(R.id.card_tv, "支付宝.com");
        type(R.id.money_et, "300");
        click(R.id.withdrawal_bt);
        next(GBwithdrawalCompleteActivity.class);
        assertEquals("支付宝", text(R.id.cardnum_tv));
        // The fee is 1% of 300 = 3.00, above the 2 minimum, so 297.00 is paid out.
        assertEquals("￥3.00", text(R.id.chargeafee_tv));
        assertEquals("￥297.00", text(R.id.account_tv));
        click(R.id.complete_bt);
        payPassword(PAY);
        toast("提现申请已提交");

        // The whole 300 leaves the balance, 500 - 300 = 200; the fee is taken from the payout, not
        // added on top.
        assertEquals("200.00", me().s("Balance"));
        Rec w = server.store().withdrawals.get(0);
        assertEquals("300.00 3.00 297.00 0", w.s("JinE") + " " + w.s("ShouXuFei") + " " + w.s("ShiJiDaoZhang") + " " + w.s("MentionStates"));
        // The balance screen left behind is expected to redraw itself with the new balance.
        waitUntil("the balance screen redrawn", () -> text(balance.findViewById(android.R.id.content), R.id.money).equals("200.00"));
    }

    @Test
    public void theAmountMustBeCoveredAndAtLeastTheMinimumToAnAccountWithTheRightPayPassword() throws Exception {
        startWith("13800001202", "100");
        click(R.id.my_rl);
        click(R.id.accountbalance_ll);
        next(AccountBalanceActivity.class);
        click(R.id.buttom_withdrawals);
        GBwithdrawalActivity form = next(GBwithdrawalActivity.class);
        type(R.id.money_et, "200");
        click(R.id.withdrawal_bt);
        // The same form is refused three times in turn: 200 is over the balance of 100, 10 is
        // under the 20 minimum, and 50 fails only for lack of an account.
        toast("余额不足");
        type(R.id.money_et, "10");
        click(R.id.withdrawal_bt);
        toast("提现金额不能少于20元");
        type(R.id.money_et, "50");
        click(R.id.withdrawal_bt);
        toast("请添加提现账户");

        // 添加账户后在选择页选它
        alipay();
        click(R.id.bank_card_ll);
        BankCardActivity picker = next(BankCardActivity.class);
        ListView accounts = picker.findViewById(R.id.listview);
        row(accounts, 0);
        shadowOf(accounts).performItemClick(0);
        // The picker hands the chosen account back as a result; backTo delivers it to the form and
        // makes the form current again.
        backTo(form, picker);
        assertEquals("支付宝.com", text(R.id.card_tv));
        click(R.id.withdrawal_bt);
        next(GBwithdrawalCompleteActivity.class);
        click(R.id.complete_bt);
        payPassword("654321");
        toast("支付密码错误");
        // A wrong pay password must leave the balance at 100 and create no withdrawal.
        assertEquals("100.00", me().s("Balance"));
        assertEquals(0, server.store().withdrawals.size());
    }
}

/*
 * Checks the money screens reached from the 我的 tab. The starting balance must appear with two
 * decimals on the tab and on the balance screen, next to the withdrawal rule text. A top-up of 50
 * goes through the charge and payment-method screens and stays unpaid in the store until the test
 * marks its fill paid.
 */
package cc.mellanor.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import cc.mellanor.activity.AccountBalanceActivity;
import cc.mellanor.activity.ChargeActivity;
import cc.mellanor.activity.ChargeWayActivity;
import cc.rs.rrzh.R;

import org.junit.Test;

import stubserver.Rec;

/** The balance with the withdrawal rules, and a top-up. */
public class BalanceTest extends MoneyRun {

    @Test
    public void theBalanceScreenShowsTheBalanceAndTheServersWithdrawalRules() throws Exception {
        startWith("13800001101", "123.4");
        click(R.id.my_rl);
        // startWith topped up "123.4", shown here padded to two decimals.
        assertEquals("123.40", text(R.id.accountbalance_tv));
        click(R.id.accountbalance_ll);
        next(AccountBalanceActivity.class);
        assertEquals("123.40", text(R.id.money));
        assertEquals("每月提现限8次,余额少于20元不可提现,提现手续费为1%,最低收取2元", text(R.id.withdrawals_tv));
    }

    @Test
    public void aTopUpStaysUnpaidUntilTheBillingServiceIsPaidThenTheBalanceGrows() throws Exception {
        startWith("13800001102", "0");
        click(R.id.my_rl);
        click(R.id.chongzhi_tv);
        next(ChargeActivity.class);
        // A lone dot counts as no amount and must bring the enter-amount toast.
        type(R.id.money, ".");
        click(R.id.charge);
        toast("请输入金额");
        type(R.id.money, "50");
        click(R.id.charge);
        ChargeWayActivity way = next(ChargeWayActivity.class);
        assertEquals("充值金额  ¥50.00", text(R.id.price_tv));
        ListView methods = way.findViewById(R.id.payway_lv);
        // Waits for at least three payment rows before the first one is picked.
        row(methods, 2);
        shadowOf(methods).performItemClick(0);

        click(R.id.pay_tv);
        toast("充值未完成：订单尚未支付");
        Rec fill = server.store().fills.values().iterator().next();
        assertEquals("0", fill.s("FillState"));
        assertEquals("50.00", fill.s("Balance"));
        assertEquals("0", me().s("Balance"));

        // 计费方收到了付款(只有测试能让它付款)
        fill.put("Paid", true);
        // The second tap, made after Paid is set, is expected to credit the 50.00 and turn
        // FillState to 1.
        click(R.id.pay_tv);
        toast("充值成功");
        assertEquals("50.00", me().s("Balance"));
        assertEquals("1", fill.s("FillState"));
    }
}

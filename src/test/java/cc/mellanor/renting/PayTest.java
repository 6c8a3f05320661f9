/*
 * Tests renting a listing from the balance. The path goes from the listing's detail through
 * SelGameActivity, where the hours are chosen, to PayAndKimsActivity, where a voucher can be
 * applied and the pay password is entered. CreateSucceedActivity then shows the account. The
 * voucher screen is launched for a result, so the test builds it by hand from the captured intent
 * and hands its result back. A second test checks the refusals for no hours, too little balance
 * and a wrong pay password.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.activity.CreateSucceedActivity;
import cc.mellanor.activity.PayAndKimsActivity;
import cc.mellanor.activity.SelGameActivity;
import cc.mellanor.activity.VoucherActivity;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Rec;

/** Renting a listing: hours, a voucher, paying from the balance with the pay password, the account to play. */
public class PayTest extends RentingRun {

    @Test
    public void hoursPaidWithAVoucherAndThePayPasswordShowTheAccountToPlay() throws Exception {
        // The trailing pair sets the listing's 起租时间(小时) attribute to 2.
        String id = listing("13900000021", KINGS, 0, 0, "王者荣耀国服李白号出租", "8", "10", false, "起租时间(小时)", "2");
        startRenter("13800000021", 100, "123456");
        String renter = server().userByPhone("13800000021").s("UserID");
        post("/api/SYS_AAP_UserKimVolume/GetGGHongBao", "UserID=" + renter); // 红包: 租金满30减5
        // Opens the detail of the first listing in the hall of the game at place 3 of the category
        // grid.
        detailOf(3);
        click(R.id.to_buy);
        next(SelGameActivity.class);
        click(R.id.tv_add);
        click(R.id.tv_add);
        // After two taps the count stands at 4 hours.
        assertEquals("¥42.0", text(R.id.price)); // 4小时 × 8 + 押金10
        click(R.id.pay);
        PayAndKimsActivity pay = next(PayAndKimsActivity.class);
        waitUntil("the usable voucher", () -> text(R.id.kims_securities_tv).equals("(可以使用1张)"));
        click(R.id.kims_securities_ll);
        // The voucher screen is started for a result, so the test takes its intent and builds the
        // screen itself.
        Intent ask = shadowOf(pay).getNextStartedActivityForResult().intent;
        // The same launch is also dropped from the plain started-activity queue, so it isn't
        // picked up as the next screen.
        shadowOf(pay).getNextStartedActivity();
        VoucherActivity vouchers = show(Robolectric.buildActivity(VoucherActivity.class, ask));
        tapRow((ListView) vouchers.findViewById(R.id.voucher_list), 0);
        // Hands the voucher screen's result back to the payment screen, as the system would.
        shadowOf(pay).receiveResult(ask, Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
        current = pay;
        // 42 − 5 from the red packet = 37.
        assertEquals("37.0", text(R.id.money_tv));
        click(R.id.pay_money_ll);
        payPassword("123456");
        next(CreateSucceedActivity.class);
        // The account arrives asynchronously after the success screen opens.
        waitUntil("the account", () -> text(R.id.account_tv).length() > 0);
        Rec p = server().products.get(id);
        assertEquals(p.s("AccountNumber"), text(R.id.account_tv));
        // listing() posts the password as "pw" followed by the account.
        assertEquals("pw" + p.s("AccountNumber"), text(R.id.mima_tv));
        click(R.id.mima_bt);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw" + p.s("AccountNumber"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // 100 − 37 = 63; the listing's state becomes 5 once it is rented.
        assertEquals("63.00", server().user(renter).s("Balance"));
        assertEquals("5", p.s("States"));
    }

    @Test
    public void payingAsksForHoursEnoughBalanceAndTheRightPayPassword() throws Exception {
        listing("13900000022", KINGS, 0, 0, "王者荣耀国服韩信号出租", "8", "10", false, "起租时间(小时)", "2");
        startRenter("13800000022", 30, "123456");
        detailOf(3);
        click(R.id.to_buy);
        SelGameActivity sel = next(SelGameActivity.class);
        ((TextView) sel.findViewById(R.id.tv_num)).setText("");
        click(R.id.pay);
        assertEquals("请输入租号时间", lastToast());
        ((TextView) sel.findViewById(R.id.tv_num)).setText("3"); // 3 × 8 + 10 = 34, more than the 30 there is
        click(R.id.pay);
        next(PayAndKimsActivity.class);
        click(R.id.pay_money_ll);
        assertEquals("您的余额不足,请充值!", dialogText());
        // next() moved current to the payment screen; this points it back at SelGameActivity to
        // change the hours.
        current = sel;
        ((TextView) sel.findViewById(R.id.tv_num)).setText("2");
        click(R.id.pay);
        next(PayAndKimsActivity.class);
        click(R.id.pay_money_ll);
        payPassword("654321");
        waitUntil("the refusal", () -> "支付密码错误".equals(lastToast()));
        // A wrong pay password creates no order.
        assertTrue(server().orders.isEmpty());
    }
}

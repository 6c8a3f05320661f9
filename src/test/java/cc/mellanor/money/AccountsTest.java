/*
 * Drives the payout-account screens end to end against the stub server. The first test enters an
 * Alipay account through the add and edit screens and checks it in the server store and in the
 * list, then opens and deletes it through a confirm dialog. The second test deletes two stored
 * accounts, the second swiped before the first deletion's reply has been handled. Each test starts
 * a fresh user with startWith and reaches the account list through openAccounts.
 */
package cc.mellanor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import cc.mellanor.activity.AddZfbActivity;
import cc.mellanor.activity.BankCardActivity;
import cc.mellanor.activity.BankCardEditActivity;
import cc.mellanor.activity.CommonInformationActivity;
import cc.mellanor.activity.SettingActivity;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;
import stubserver.Store;

/** Payout accounts, listed, added (Alipay), viewed and deleted. */
public class AccountsTest extends MoneyRun {

    @Test
    public void anAlipayAccountIsAddedListedViewedAndDeleted() throws Exception {
        startWith("13800001301", "0");
        BankCardActivity accounts = openAccounts();
        // Waits for the add rows to become visible, which the test takes as the list having
        // loaded, before tapping one.
        waitUntil("the add rows", () -> accounts.findViewById(R.id.addwx_ll).getVisibility() == View.VISIBLE);

        click(R.id.addzgifubao_ll);
        AddZfbActivity add = next(AddZfbActivity.class);
        click(R.id.card_num_ll);
        BankCardEditActivity edit = next(BankCardEditActivity.class);
        type(R.id.edit_et, "zhangsan@example.com");
        click(R.id.commit_bt);
        // The edit screen hands the typed number back as a result; backTo delivers it to the add
        // screen and resumes it, which is why the number then shows in card_num_tv.
        backTo(add, edit);
        assertEquals("zhangsan@example.com", text(R.id.card_num_tv));
        type(R.id.card_name_et, "张三");
        click(R.id.commit_bt);
        waitUntil("the account added", add::isFinishing);
        // The user's first account is expected to be stored with the typed name and HasDefault
        // "1".
        assertEquals("张三 1", server.store().banks.get(0).s("CardName") + " " + server.store().banks.get(0).s("HasDefault"));

        backTo(accounts, add);
        ListView list = accounts.findViewById(R.id.listview);
        View row = row(list, 0);
        assertEquals("支付宝 zhangsan@example.com", text(row, R.id.cardname_tv) + " " + text(row, R.id.cardnumber_tv));
        // Once an Alipay account exists, the add-Alipay row is expected to hide; it must come back
        // after the delete below.
        assertEquals(View.GONE, accounts.findViewById(R.id.addzgifubao_ll).getVisibility());

        shadowOf(list).performItemClick(0);
        AddZfbActivity check = next(AddZfbActivity.class);
        assertEquals("张三", text(R.id.card_name_et));
        click(R.id.delete_bt);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.ok_tv).performClick();
        waitUntil("the account deleted", check::isFinishing);
        assertTrue(server.store().banks.isEmpty());
        backTo(accounts, check);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.addzgifubao_ll).getVisibility());
    }

    @Test
    public void twoAccountsSwipedAwayBeforeTheFirstReplyAreBothDeleted() throws Exception {
        startWith("13800001302", "0");
        for (String card : new String[] {"wx_zhangsan", "wx_lisi"}) {
            // Both accounts go straight into the store before the list opens, so the screen gets
            // them on its first load.
            server.store().banks.add(Rec.of("UserBankID", Store.newId(), "UserID", me().s("UserID"), "BankType", "6",
                    "BankName", "微信", "CardNum", card, "CardName", "张三", "HasDefault", "0"));
        }
        BankCardActivity accounts = openAccounts();
        ListView list = accounts.findViewById(R.id.listview);
        waitUntil("both accounts", () -> list.getAdapter().getCount() == 2);
        // Both row views are built before any delete, so the second click acts on a view made
        // while the list still held two rows.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // the first reply waits in the queue while the second row is swiped away
        first.findViewById(R.id.item_right).performClick();
        // The condition only reads the store, so it holds once the server has removed the first
        // account, whatever the app has done with the reply.
        queued("the first deleted", () -> server.store().banks.size() == 1);
        second.findViewById(R.id.item_right).performClick();
        // Both rows must go even though the list changed between the two deletes.
        waitUntil("both rows gone", () -> list.getAdapter().getCount() == 0);
        assertTrue(server.store().banks.isEmpty());
    }

    /** Opens the payout accounts from 我的, through the settings and the common information. */
    private BankCardActivity openAccounts() {
        // The settings and common-information screens are only passed through; their instances are
        // not kept.
        click(R.id.my_rl);
        click(R.id.shezhi_ll);
        next(SettingActivity.class);
        click(R.id.commoninformation_ll);
        next(CommonInformationActivity.class);
        click(R.id.common_bankcard_ll);
        return next(BankCardActivity.class);
    }
}

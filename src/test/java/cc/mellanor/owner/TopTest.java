/*
 * Tests buying top placement. ZhzdActivity lists the owner's listings, one is chosen, and
 * PlacedTopActivity loads its price and duration and buys after a confirmation. Each test checks
 * the owner's balance string against the 5 a placement costs. The hall request, sent the way the
 * app sends it, checks where the topped listing lands. When PlacedTopActivity finishes, its result
 * is handed back to ZhzdActivity by hand so the list reloads.
 */
package cc.mellanor.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import cc.mellanor.activity.PlacedTopActivity;
import cc.mellanor.activity.ZhzdActivity;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.rs.rrzh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Top placement bought for a listing chosen on 账号置顶. */
public class TopTest extends OwnerRun {

    @Test
    public void aChosenListingIsToppedAndPaidFor() throws Exception {
        // ids[0] is acc1, the older of the two listings.
        String id = owner("13700000011", 12, "acc1", "acc2")[0];
        startOwner();
        click(R.id.zhzd_ll);
        next(ZhzdActivity.class);
        ListView list = current.findViewById(R.id.listView);
        rows(list, 2);
        tapRow(list, 0);
        click(R.id.ok_tv);
        PlacedTopActivity top = next(PlacedTopActivity.class);
        // The price loads after the screen opens, so the other fields are read only once it shows.
        waitUntil("the price", () -> text(top.getWindow().getDecorView(), R.id.jiage_tv).equals("5元"));
        assertEquals("30分钟", text(top.getWindow().getDecorView(), R.id.time_tv));
        assertEquals("acc1", text(top.getWindow().getDecorView(), R.id.game_account_tv));
        click(R.id.buy_bt);
        tapDialog(R.id.ok_tv); // 我要买
        waitUntil("bought", () -> top.isFinishing());
        assertEquals("恭喜您购买成功", lastToast());
        // 12 − 5 = 7.00.
        assertEquals("7.00", balance());
        // newest first, but the topped (older) listing leads the hall
        String hall = EncrybtBaseResponse.getBaseResponse(post("/api/P_ProductInfo/GetProductListNew",
                "gameID=" + LOL + "&page=1&PageSize=10&Sort=2")).getContent();
        // The first result of the hall is the listing just topped, acc1.
        assertEquals(id, new JSONObject(hall).getJSONArray("resultList").getJSONObject(0).getString("ProductID"));
    }

    /**
     * Once the only listing is topped, ZhzdActivity has nothing left to offer and charges nothing
     * more.
     */
    @Test
    public void theLastListingToppedLeavesNothingToTopAgain() throws Exception {
        owner("13700000013", 12, "acc1");
        startOwner();
        click(R.id.zhzd_ll);
        ZhzdActivity zhzd = next(ZhzdActivity.class);
        ListView list = zhzd.findViewById(R.id.listView);
        rows(list, 1);
        tapRow(list, 0);
        click(R.id.ok_tv);
        PlacedTopActivity top = next(PlacedTopActivity.class);
        waitUntil("the price", () -> text(top.getWindow().getDecorView(), R.id.jiage_tv).equals("5元"));
        click(R.id.buy_bt);
        tapDialog(R.id.ok_tv);
        waitUntil("bought", () -> top.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(zhzd).getNextStartedActivityForResult();
        // Hands PlacedTopActivity's result to ZhzdActivity by hand under the request it started,
        // which makes the list reload.
        shadowOf(zhzd).receiveResult(started.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        current = zhzd;
        // The reloaded list is empty, so the empty view shows.
        waitUntil("the empty list", () -> zhzd.findViewById(R.id.empt_tv).getVisibility() == View.VISIBLE);
        click(R.id.ok_tv);
        assertEquals("您还没有选择商品", lastToast());
        assertEquals("7.00", balance());
    }

    /**
     * A balance of 3 is below the price of 5, so the purchase is refused, nothing is charged, and
     * the screen stays open.
     */
    @Test
    public void noListingChosenOrTooLittleMoneyBuysNoTop() throws Exception {
        owner("13700000012", 3, "acc1");
        startOwner();
        click(R.id.zhzd_ll);
        next(ZhzdActivity.class);
        rows(current.findViewById(R.id.listView), 1);
        click(R.id.ok_tv);
        assertEquals("您还没有选择商品", lastToast());
        tapRow(current.findViewById(R.id.listView), 0);
        click(R.id.ok_tv);
        PlacedTopActivity top = next(PlacedTopActivity.class);
        click(R.id.buy_bt);
        tapDialog(R.id.ok_tv);
        waitUntil("the refusal", () -> "余额不足".equals(lastToast()));
        assertEquals("3.00", balance());
        assertEquals(false, top.isFinishing());
    }
}

/*
 * Checks the ways of finding listings: a keyword search with price sorting, the hot words and
 * history it leaves, switching the hot words by trading type, and the premium, one-yuan and themed
 * zones. Listings and hot words are put in the stub server first, then the app is driven from the
 * home tab and each result list is polled until its adapter shows the expected rows. tile taps a
 * zone tile by building that row's view from the adapter.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.OneRentActivity;
import cc.mellanor.activity.QuickZHActivity;
import cc.mellanor.activity.SearchActivity;
import cc.mellanor.activity.SearchNewActivity;
import cc.rs.rrzh.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Finding a listing by keyword, and in the one-yuan, premium and themed zones. */
public class FindTest extends RentingRun {

    @Test
    public void aSearchListsByPriceAndItsWordBecomesHotAndHistory() throws Exception {
        // The first two titles contain the search word and the third does not, so exactly two are
        // found.
        listing("13900000031", LOL, 0, 0, "钻石号全英雄可排位", "5", "0", false);
        listing("13900000031", LOL, 0, 1, "钻石号便宜出租", "2", "0", false);
        listing("13900000031", KINGS, 0, 0, "王者荣耀星耀号", "3", "0", false);
        MainActivity main = startLoggedIn("13800000031");
        click(R.id.searchview);
        SearchNewActivity search = next(SearchNewActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("钻石号");
        click(R.id.search_img);
        SearchActivity results = next(SearchActivity.class);
        ListView rows = results.findViewById(R.id.listview);
        waitUntil("the two found", () -> rows.getAdapter().getCount() == 2);
        // The first tap on price sorts cheapest first, the second reverses it.
        click(R.id.price_ll);
        waitUntil("the cheaper first", () -> rowText(rows, 0, R.id.money_tv).equals("2/小时"));
        click(R.id.price_ll);
        waitUntil("the dearer first", () -> rowText(rows, 0, R.id.money_tv).equals("5/小时"));

        // Back on the home tab, the search screen now shows the word once as a hot word and once
        // in the history list.
        current = main;
        click(R.id.searchview);
        SearchNewActivity again = next(SearchNewActivity.class);
        ViewGroup hot = again.findViewById(R.id.label_lay);
        waitUntil("the hot word", () -> hot.getChildCount() == 1);
        assertEquals("钻石号", ((TextView) hot.getChildAt(0)).getText().toString());
        assertEquals(1, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
        // A tapped hot word opens the results with that word already in the search box.
        hot.getChildAt(0).performClick();
        assertEquals("钻石号", ((EditText) next(SearchActivity.class).findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void theTypeControlSwitchesTheHotWordsToTheOtherType() throws Exception {
        // Hot words are kept per type; by the assertions, "3" feeds the renting list and "5" the
        // boosting one. Map.of is immutable, so each is copied into a LinkedHashMap, which can be
        // changed.
        server().searches.put("3", new LinkedHashMap<>(Map.of("钻石号", 1)));
        server().searches.put("5", new LinkedHashMap<>(Map.of("代练上分", 1)));
        startLoggedIn("13800000033");
        click(R.id.searchview);
        SearchNewActivity search = next(SearchNewActivity.class);
        ViewGroup hot = search.findViewById(R.id.label_lay);
        waitUntil("the renting hot word", () -> hot.getChildCount() == 1);
        assertEquals("租号", text(R.id.trading_type_tv));
        // Choosing dailian_tv in the type popup switches the label and reloads the hot words for
        // that type.
        click(R.id.service_lay);
        tapInPopup(R.id.dailian_tv);
        assertEquals("代练", text(R.id.trading_type_tv));
        waitUntil("the boosting hot word", () -> hot.getChildCount() == 1
                && ((TextView) hot.getChildAt(0)).getText().toString().equals("代练上分"));
    }

    @Test
    public void theZonesListTheirListings() throws Exception {
        // Only this listing, created with the true flag, appears in the premium zone.
        listing("13900000032", LOL, 0, 0, "错误赔付的钻石靓号", "6", "50", true, "皮肤数量", "80");
        listing("13900000032", LOL, 0, 1, "一元体验英雄联盟号", "1", "0", false, "皮肤数量", "120");
        MainActivity main = startLoggedIn("13800000032");
        click(R.id.lianghao_ll);
        OneRentActivity premium = next(OneRentActivity.class);
        GridView grid = premium.findViewById(R.id.mygridview);
        waitUntil("the premium listing", () -> grid.getAdapter().getCount() == 1);
        assertEquals("错误赔付的钻石靓号", rowText(grid, 0, R.id.title_tv));
        tapRow(grid, 0);
        next(GoodDetailsActivity.class);

        current = main;
        ListView zones = main.findViewById(R.id.rmzh_listview);
        tile(zones, 0, R.id.one_ll);
        OneRentActivity one = next(OneRentActivity.class);
        GridView cheap = one.findViewById(R.id.mygridview);
        waitUntil("the one-yuan listing", () -> cheap.getAdapter().getCount() == 1);
        assertEquals("一元体验英雄联盟号", rowText(cheap, 0, R.id.title_tv));

        current = main;
        tile(zones, 1, R.id.three_ll);
        QuickZHActivity skins = next(QuickZHActivity.class);
        assertEquals("多皮肤", ((TextView) skins.findViewById(R.id.tv_title)).getText().toString());
        GridView most = skins.findViewById(R.id.mygridview);
        // Both listings are in the skins zone, and the one with 120 skins is listed before the one
        // with 80.
        waitUntil("both, most skins first", () -> most.getAdapter().getCount() == 2);
        assertEquals("一元体验英雄联盟号", rowText(most, 0, R.id.title_tv));

        // a zone with no listings: a tap on its empty view loads it again
        current = main;
        tile(zones, 0, R.id.two_ll);
        QuickZHActivity weapons = next(QuickZHActivity.class);
        GridView none = weapons.findViewById(R.id.mygridview);
        // The loading dialog closing marks each load as done, since the list stays empty either
        // way.
        waitUntil("the empty zone", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(none.getEmptyView());
        waitUntil("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, none.getAdapter().getCount());
    }

    /** Taps a tile of the hot rental zones on the home tab. */
    private void tile(ListView zones, int row, int id) {
        // getView builds a fresh row from the adapter rather than the one on screen; its click
        // listeners are what the tap reaches.
        View v = zones.getAdapter().getView(row, null, zones);
        v.findViewById(id).performClick();
        idle();
    }
}

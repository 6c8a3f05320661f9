/*
 * Checks that a listing can be found in the rental hall. Listings are posted straight to the
 * server, and a logged-in renter then opens the hall through the app's screens. One path picks a
 * game from the full category grid. The other opens the hall from the main screen and narrows it
 * with the game, area, server and deposit pop-ups. Each waitUntil blocks until the hall's list has
 * loaded the expected number of rows, and only then do the checks run.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mellanor.activity.GamesTypeActivity;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.rs.rrzh.R;

import org.junit.Test;

/** Finding a listing: the games of a category, the rental hall with its filters. */
public class HallTest extends RentingRun {

    @Test
    public void aGamePickedFromItsCategoryOpensItsHall() throws Exception {
        // Arguments are owner phone, game, area place, server place, title, hourly price, deposit
        // and error compensation. The KINGS listing below exists only so that the LOL hall can be
        // shown to leave it out.
        listing("13900000011", LOL, 0, 0, "钻石号全英雄可排位上分", "2", "20", false);
        listing("13900000011", KINGS, 0, 0, "王者荣耀满铭文号", "3", "0", false);
        startLoggedIn("13800000011");
        click(R.id.more_tv);
        GamesTypeActivity types = next(GamesTypeActivity.class);
        // Place 0 of the category grid opens the LOL hall, as the title check shows.
        tapRow((GridView) types.findViewById(R.id.grid_view), 0);
        ZuHaoHallActivity hall = next(ZuHaoHallActivity.class);
        assertEquals("英雄联盟", ((TextView) hall.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = hall.findViewById(R.id.listview);
        // The hall fills its list asynchronously; a count of 1 proves the KINGS listing was left
        // out.
        waitUntil("the game's listings", () -> rows.getAdapter().getCount() == 1);
        assertEquals("钻石号全英雄可排位上分", rowText(rows, 0, R.id.title_tv));
    }

    @Test
    public void theHallNarrowsToAnAreaServerAndDeposit() throws Exception {
        listing("13900000012", LOL, 0, 0, "电信艾欧尼亚钻石号出租", "2", "20", false);
        // Compensation true makes listing() freeze 5 on the owner's ledger before posting.
        listing("13900000012", LOL, 1, 0, "网通比尔吉沃特无押金号", "2", "0", true);
        listing("13900000012", LOL, 1, 0, "网通比尔吉沃特大师号出租", "3", "30", false);
        startLoggedIn("13800000012");
        click(R.id.show_rl);
        tapRow((GridView) current.findViewById(R.id.gridview), 0);
        ZuHaoHallActivity hall = next(ZuHaoHallActivity.class);
        ListView rows = hall.findViewById(R.id.listview);
        waitUntil("all three listings", () -> rows.getAdapter().getCount() == 3);

        click(R.id.game_ll);
        // One pop-up list is refilled at each level (game, areas, servers), so each tap waits for
        // the new count first.
        ListView choices = popup().getContentView().findViewById(R.id.listview);
        tapRow(choices, 0);
        waitUntil("the areas", () -> choices.getAdapter().getCount() == 3);
        tapRow(choices, 2);
        waitUntil("the servers", () -> choices.getAdapter().getCount() == 2);
        tapRow(choices, 0);
        // The two rows left are the listings posted at area place 1, server place 0.
        waitUntil("the server's listings", () -> rows.getAdapter().getCount() == 2);

        click(R.id.yajin_ll);
        tapInPopup(R.id.yj_you_ll);
        // The deposit filter drops the listing with deposit "0" and keeps the one with 30.
        waitUntil("the one with a deposit", () -> rows.getAdapter().getCount() == 1);
        assertEquals("网通比尔吉沃特大师号出租", rowText(rows, 0, R.id.title_tv));
    }
}

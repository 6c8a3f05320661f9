/*
 * Tests the game choice and the three posting steps through PostingRun's helpers: a mobile game
 * chosen after binding a QQ, a listing posted with a photo, and the checks that refuse a post.
 * Assertions read the server's user and product records and the owner's listing rows. Server
 * refusals arrive as toasts after a request, so they are waited for rather than read at once.
 */
package cc.mellanor.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cc.mellanor.activity.GameTypeActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.PostOneActivity;
import cc.mellanor.activity.PostThreeActivity;
import cc.mellanor.activity.PostTwoActivity;
import cc.mellanor.response.GameItemData;
import cc.rs.rrzh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Rec;

/** Choosing the game, posting a listing in three steps, and the checks on the way. */
public class PostTest extends PostingRun {

    /**
     * The tab at index 1 holds two games. Choosing the first asks for a QQ, which is saved on the
     * user, and PostOneActivity opens with Type "2".
     */
    @Test
    public void aMobileGameIsChosenOnItsTabAfterBindingAQq() throws Exception {
        startLoggedIn("13900000001");
        click(R.id.release_img);
        GameTypeActivity types = next(GameTypeActivity.class);
        ((ViewPager) types.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the pager show the mobile tab before its grid is read.
        idle();
        GridView mobile = grid(types, 1);
        waitUntil("the mobile games", () -> mobile.getAdapter().getCount() == 2);
        assertEquals("王者荣耀", ((GameItemData) mobile.getAdapter().getItem(0)).getGameName());
        mobile.performItemClick(mobile.getAdapter().getView(0, null, mobile), 0, 0);
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.msg_tv)).setText("10001234");
        ask.findViewById(R.id.ok_tv).performClick();
        PostOneActivity one = next(PostOneActivity.class);
        assertEquals("2", one.getIntent().getStringExtra("Type"));
        // The QQ entered in the dialog is stored on the server's user record.
        assertEquals("10001234", server.store().userByPhone("13900000001").s("QQ"));
    }

    /**
     * After the post, the listing shows on my listings and its record holds States 2, the rent
     * typed and one JPEG URL under /files/product/.
     */
    @Test
    public void aListingPostedWithAPhotoShowsAmongMyListings() throws Exception {
        startLoggedIn("13900000002");
        chooseGame(0, "123456789");
        stepOne("lol_account_1", "钻石号全英雄可排位上分");
        next(PostTwoActivity.class);
        stepTwo("2.5");
        takePhoto(current.findViewById(R.id.photo_gview));
        click(R.id.post);
        next(PostThreeActivity.class);
        // Leaves the confirmation screen for the main screen, from which myListings starts.
        click(R.id.back);
        next(MainActivity.class);
        ListView mine = myListings(1);
        assertEquals("lol_account_1", text(mine.getAdapter().getView(0, null, mine), R.id.account_tv));
        Rec p = listing();
        assertEquals("2", p.s("States"));
        assertEquals("2.5", p.s("Price"));
        assertTrue(p.s("imgJson"), p.s("imgJson").matches("\\[\"http.*/files/product/.*\\.jpg\"\\]"));
    }

    /**
     * Three posts are refused: a five-character title (under ten), an account already posted
     * (refused by the server), and a missing rent. Only the first listing is stored.
     */
    @Test
    public void aShortTitleAMissingRentAndAnAccountAlreadyListedAreRefused() throws Exception {
        startLoggedIn("13900000003");
        postListing("lol_account_2", "钻石号全英雄可排位上分", false);
        click(R.id.back);
        next(MainActivity.class);
        // No QQ is asked for, as the first post's chooseGame has already bound one.
        chooseGame(0, null);
        stepOne("lol_account_3", "太短的标题");
        assertEquals("您输入的标题太简短,请尽量描述详细10个文字以上", lastToast());
        type(R.id.account_et, "lol_account_2");
        type(R.id.title_et, "钻石号全英雄可排位上分");
        click(R.id.next);
        // The duplicate account is refused by the server, so the toast is waited for.
        waitUntil("the refusal", () -> "该游戏账号已发布,不能重复发布".equals(lastToast()));
        type(R.id.account_et, "lol_account_3");
        click(R.id.next);
        next(PostTwoActivity.class);
        stepTwo("");
        click(R.id.post);
        assertEquals("请填写租金", lastToast());
        // Only the first listing reached the server.
        assertEquals(1, server.store().products.size());
    }
}

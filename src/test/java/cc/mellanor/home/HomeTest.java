/*
 * Covers the home tab and the screens it opens: the ad banner, notices, FAQ, hot games, shortcuts
 * and the customer-service pop-up, plus game categories, the app's web pages and inviting friends.
 * Most checks do not show the started screen; they read the intent with started(...) and confirm
 * the class and extras, and they fetch the URL a screen would load from the test server to prove
 * the page content exists. When a screen is actually shown with next(...), later steps reset
 * current to the main screen before clicking again. The invitation test drives the page's
 * WebViewClient directly and reads the last share recorded by ShareAction.
 */
package cc.mellanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.AdvertActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.GamesTypeActivity;
import cc.mellanor.activity.ImgActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.OneRentActivity;
import cc.mellanor.activity.RechTimeActivity;
import cc.mellanor.activity.RecommendFriendsActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.SearchNewActivity;
import cc.mellanor.activity.TextWebActivity;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GameItemData;
import cc.rs.rrzh.R;

import com.umeng.socialize.ShareAction;
import com.youth.banner.Banner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home tab, the rental categories, the app's web pages and inviting friends. */
public class HomeTest extends HomeRun {

    /** The text of a page the server serves. */
    private static String page(String url) throws Exception {
        // Reads the page over HTTP from the running server, so each assertion checks real served
        // content and not just that a URL was built.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps the customer-service button, then a way in its pop-up. */
    private void callService(int way) {
        click(R.id.phone_img);
        // The service buttons sit in a PopupWindow, so the view is found through the application's
        // latest pop-up rather than through the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(way).performClick();
    }

    @Test
    public void homeShowsTheServersAdsNoticesFaqAndGamesWithItsShortcutsAndService() throws Exception {
        MainActivity main = startLoggedIn("13800000301");
        // 轮播广告: 两张, 有页面的一张打开广告页, 带加密的手机号
        Banner banner = main.findViewById(R.id.ad_viewpager);
        // The banner must hold one page per ad the server stores, currently two.
        assertEquals(server.store().indexAds.size(), banner.getAdapter().getCount());
        // Every banner page is clicked; only the ad that has a page starts a screen, which the
        // null check below confirms.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
        }
        String url = started(AdvertActivity.class).getStringExtra("url");
        // A second started activity would mean an ad without a page also opened something.
        assertNull(shadowOf(main).getNextStartedActivity());
        String adPage = server.store().indexAds.get(0).s("AdvertUrl");
        assertTrue(url.startsWith(adPage + "?userid="));
        // The query is ?userid= followed by the AES-encrypted phone number; skipping those 8
        // characters leaves the ciphertext, which must decrypt with the app's key back to the
        // logged-in phone number.
        assertEquals("13800000301", AES.decrypt(url.substring(adPage.length() + 8), MyApplication.getInstance().key));
        assertTrue(page(adPage).contains("周末租号狂欢"));
        // 滚动公告
        click(R.id.gongao_ll);
        Intent notice = started(ExchangeProvisionActivity.class);
        assertTrue(page(notice.getStringExtra("url")).contains("平台公告"));
        // 常见问题
        ListView faq = main.findViewById(R.id.cjwt_listview);
        assertEquals(3, faq.getAdapter().getCount());
        // Position 1 is the second FAQ entry, whose title and served article text are checked
        // below.
        faq.performItemClick(null, 1, 1);
        Intent article = started(ExchangeProvisionActivity.class);
        assertEquals("押金如何退还？", article.getStringExtra("title"));
        assertTrue(page(article.getStringExtra("url")).contains("押金在约定时间后自动退回"));
        // 热门游戏
        GridView hot = main.findViewById(R.id.grid);
        // The hot-games grid shows at most 16 games, or fewer when the server has fewer.
        assertEquals(Math.min(16, server.store().games.size()), hot.getAdapter().getCount());
        hot.performItemClick(null, 0, 0);
        assertEquals(server.store().games.get(0).s("GameName"),
                ((GameItemData) started(ZuHaoHallActivity.class).getSerializableExtra("item")).getGameName());
        // 快捷入口
        click(R.id.searchview);
        assertEquals("2", started(SearchNewActivity.class).getStringExtra("type"));
        click(R.id.lianghao_ll);
        assertEquals("精品", started(OneRentActivity.class).getStringExtra("WherePager"));
        click(R.id.shanghao_ll);
        started(TextWebActivity.class);
        click(R.id.more_tv);
        assertEquals(1, started(GamesTypeActivity.class).getIntExtra("type", 0));
        // 客服: 电话拨服务器给的号码, QQ 打开与服务器给的QQ的会话
        callService(R.id.dailian_tv);
        // The phone choice dials the number the server supplies.
        assertEquals("tel:400-000-0000", started().getData().toString());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the chat app's package makes the second choice open a chat session with the
        // server's QQ number.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        callService(R.id.zuhao_tv);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", started().getData().toString());
        // 租号大厅
        click(R.id.dating_ll);
        // The hall shortcut switches the main screen to the games grid instead of starting a new
        // screen.
        assertTrue(main.findViewById(R.id.gridview).isShown());
    }

    @Test
    public void aGameChosenByCategoryOpensItsRentalHall() throws Exception {
        MainActivity main = startLoggedIn("13800000302");
        // show_rl opens the category tab, which at first lists every game the server has.
        click(R.id.show_rl);
        ListView categories = main.findViewById(R.id.listview);
        GridView games = main.findViewById(R.id.gridview);
        assertEquals(server.store().games.size(), games.getAdapter().getCount());
        // Position 1 is the 端游 category; choosing it filters the grid down to 3 games.
        categories.performItemClick(null, 1, 1);
        assertEquals("端游", ((TextView) main.findViewById(R.id.game_name_tv)).getText().toString());
        assertEquals(3, games.getAdapter().getCount());
        // Position 1 among those three is 穿越火线, and its item is passed to the rental hall as a
        // serializable extra.
        games.performItemClick(null, 1, 1);
        ZuHaoHallActivity hall = next(ZuHaoHallActivity.class);
        assertEquals("穿越火线", ((GameItemData) hall.getIntent().getSerializableExtra("item")).getGameName());
    }

    @Test
    public void theAppsOwnPagesOpenWithTheirTitlesAndAddresses() throws Exception {
        MainActivity main = startLoggedIn("13800000303");
        click(R.id.shanghao_ll);
        TextWebActivity course = next(TextWebActivity.class);
        assertEquals("上号教程", title(course));
        // The course page's address is taken from the WebView and fetched again to prove it serves
        // the expected text.
        String loaded = shadowOf((WebView) course.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(loaded).contains("上号码"));

        // current is reset before each new click because next(...) moved it onto the screen just
        // opened.
        current = main;
        click(R.id.my_rl);
        click(R.id.xycj_rl);
        AdvertActivity draw = next(AdvertActivity.class);
        assertEquals("幸运抽奖", title(draw));
        assertTrue(page(shadowOf((WebView) draw.findViewById(R.id.webView)).getLastLoadedUrl()).contains("每日可抽奖一次"));

        current = main;
        click(R.id.haozhu_bt);
        Banner banner = main.findViewById(R.id.banner);
        // The first owner banner page opens an image screen whose image must have loaded; the
        // second opens an ad page titled 广告.
        banner.getChildAt(0).performClick();
        ImgActivity guide = next(ImgActivity.class);
        assertNotNull(((ImageView) guide.findViewById(R.id.img)).getDrawable());
        current = main;
        banner.getChildAt(1).performClick();
        assertEquals("广告", title(next(AdvertActivity.class)));

        current = main;
        click(R.id.zhgl_rl);
        next(RentGoodsActivity.class);
        click(R.id.sm_img);
        // The help icon on the goods screen opens RechTimeActivity with the title 功能说明.
        assertEquals("功能说明", title(next(RechTimeActivity.class)));
    }

    @Test
    public void invitingAFriendSharesTheServersInvitationPage() throws Exception {
        MainActivity main = startLoggedIn("13800000304");
        click(R.id.tuijian_ll);
        RecommendFriendsActivity invite = next(RecommendFriendsActivity.class);
        WebView web = invite.findViewById(R.id.webView);
        // Read before the share so the expected invitation URL carries this user's ID.
        String userId = UserManager.getUserID();
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("邀请好友注册"));
        // 页面上的“立即邀请”链接打开分享
        waitUntil("the share to carry the page's title", () -> {
            // Calls the WebViewClient with the app-scheme link the page uses for 立即邀请, as if the
            // page had navigated to it.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "testapp://50");
            return ShareAction.last().toString().contains("title=邀请好友注册，一起抢大奖");
        });
        assertTrue(ShareAction.last().toString().contains("url=" + server.base() + "/Activity2/Invitation?uid=" + userId));
        assertTrue(ShareAction.last().toString().contains("text=好友通过你的邀请注册并租号"));
        // The share result is reported with a 分享成功 toast.
        assertEquals("分享成功", lastToast());
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }
}

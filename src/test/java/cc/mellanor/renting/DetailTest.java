/*
 * Checks one listing's detail screen against the stub server: its recommendations, the keep
 * toggle, the report dialog with its type popup and verification code, and sharing. One seller has
 * two listings; the renter opens detailOf(0), and each step is confirmed by the server's likes,
 * reports and products or by the toast shown.
 */
package cc.mellanor.renting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.Code;
import cc.mellanor.activity.GoodDetailsActivity;
import cc.rs.rrzh.R;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A listing's detail: its recommendations, keeping it among the favourites, reporting it, sharing it. */
public class DetailTest extends RentingRun {

    @Test
    public void aListingIsRecommendedKeptReportedAndShared() throws Exception {
        listing("13900000041", LOL, 0, 0, "电信钻石号推荐给你", "2", "20", false);
        String id = listing("13900000041", LOL, 1, 0, "网通大师号全英雄", "3", "0", false);
        startLoggedIn("13800000041");
        String renter = server().userByPhone("13800000041").s("UserID");
        GoodDetailsActivity detail = detailOf(0);
        ListAdapter page = ((ListView) detail.findViewById(R.id.mylistview)).getAdapter();
        assertEquals("英雄联盟/账号租赁", ((TextView) page.getView(0, null, null).findViewById(R.id.game_name_tv)).getText().toString());
        // The recommendation grid sits in the page's last row and must show the first listing.
        GridView recommended = page.getView(page.getCount() - 1, null, null).findViewById(R.id.my_gridview);
        waitUntil("the recommendation", () -> recommended.getAdapter().getCount() == 1);
        assertEquals("电信钻石号推荐给你", rowText(recommended, 0, R.id.title_tv));

        click(R.id.sc_ll);
        // Each wait also needs the keep control enabled again, so the next tap reaches it.
        waitUntil("kept", () -> server().likes(renter, id) && current.findViewById(R.id.sc_ll).isEnabled());
        click(R.id.sc_ll);
        waitUntil("no longer kept", () -> !server().likes(renter, id) && current.findViewById(R.id.sc_ll).isEnabled());

        click(R.id.tv_right);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.ok_tv).performClick();
        assertEquals("请选择举报类型", lastToast());
        report.findViewById(R.id.msg_tv).performClick();
        // Row 1 of the type popup is stored as report Type "2".
        tapRow((ListView) popup().getContentView().findViewById(R.id.leftListView), 1);
        report.findViewById(R.id.ok_tv).performClick();
        // With a type chosen, the empty code is the next thing refused.
        assertEquals("验证码不能为空", lastToast());
        EditText code = report.findViewById(R.id.code_et);
        code.setText("1111");
        report.findViewById(R.id.ok_tv).performClick();
        assertEquals("验证码不正确", lastToast());
        // The code the app generated, upper-cased, is the accepted answer.
        code.setText(Code.getInstance().getCode().toUpperCase());
        report.findViewById(R.id.ok_tv).performClick();
        waitUntil("the report taken", () -> "举报成功".equals(lastToast()));
        assertEquals("2", server().reports.get(0).s("Type"));
        assertFalse(report.isShowing());

        click(R.id.share_ly);
        assertEquals("分享成功", lastToast());
        // The shared content carries the listing's ProductNumber in its detail path.
        assertTrue(ShareAction.last().toString().contains("/detail/" + server().products.get(id).s("ProductNumber")));
    }
}

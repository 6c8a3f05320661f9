/*
 * Tests the renter's side of a complaint the owner files against them. Each test builds the rental
 * with rented and files the owner's complaint straight to the server with complain. It then either
 * walks the app to the complaint detail screen or first posts later steps directly: a reply, an
 * arbitration request, and a verdict written into the store by ComplaintApi.arbitrate. Checks read
 * both the visible views and the stub server's complaint, user and credit records. The rentals
 * screen reached on the way is kept in rents so a test can return to it for the finished tab.
 */
package cc.mellanor.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cc.mellanor.activity.ArbitrationActivity;
import cc.mellanor.activity.ImgZoomActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.PlayerLookActivity;
import cc.rs.rrzh.R;

import java.util.List;

import org.junit.Test;

import stubserver.ComplaintApi;
import stubserver.Rec;

/** The renter answers an owner's complaint: reply or agree, arbitration, an appeal; the finished complaints. */
public class HandleComplaintTest extends ComplaintsRun {
    /**
     * Set by lookFromMyRentals and read after the detail screen has been used.
     */
    private MyRentActivity rents;

    /** 我的 → 租客 → 投诉中 → the row's 更多 → 查看投诉. */
    private PlayerLookActivity lookFromMyRentals() {
        start(renter);
        click(R.id.my_rl);
        click(R.id.tuikuan_ll);
        rents = next(MyRentActivity.class);
        // Row 0 of the complaint tab is the owner's complaint; its 更多 button opens a dialog whose
        // first item opens the detail. The method waits for a detail row and the reply countdown,
        // so callers check buttons only after both have loaded.
        row(tabList(), 0).findViewById(R.id.operation_tv).performClick();
        tapDialog(R.id.one_tv);
        PlayerLookActivity look = next(PlayerLookActivity.class);
        AdapterView<?> details = look.findViewById(R.id.listview);
        waitUntil("the complaint", () -> details.getAdapter().getCount() > 0);
        waitUntil("the countdown", () -> text(look.getWindow().getDecorView(), R.id.bts_time_tv).startsWith("剩余时间: 47小时"));
        return look;
    }

    @SuppressWarnings("unchecked")
    private Rec latest(String order) {
        // Takes the first entry of the order's stored complaint details, which carries the detail
        // id and any reply.
        return ((List<Rec>) server.store().complaints.get(order).get("ListComplainDetails")).get(0);
    }

    /** Whether each of the views is shown on the screen. */
    private static void shown(View screen, boolean shown, int... ids) {
        // isShown is false when the view or any of its parents is hidden; the resource entry name
        // labels a failed assertion.
        for (int id : ids) {
            assertEquals(screen.getResources().getResourceEntryName(id), shown, screen.findViewById(id).isShown());
        }
    }

    @Test
    public void theComplaintShowsOnlyTheActionsOfItsState() throws Exception {
        String order = rented(PC, "lol_state");
        // The owner's complaint uses type 13, refund type 3 and no images.
        complain(order, owner, "13", "3", "");
        View screen = lookFromMyRentals().getWindow().getDecorView();
        // Before answering, the renter sees agree, disagree and the reply countdown; the reply
        // box, arbitration, evidence, appeal and the second timer stay hidden. Disagreeing swaps
        // agree and disagree for the reply box and its submit button.
        shown(screen, true, R.id.yes_bt, R.id.no_bt, R.id.bts_time_tv);
        shown(screen, false, R.id.title_et, R.id.commit_bt, R.id.sqzc_bt, R.id.cxtjzj_bt, R.id.lxqq_tv, R.id.time_tv);
        click(R.id.no_bt);
        shown(screen, true, R.id.title_et, R.id.commit_bt);
        shown(screen, false, R.id.yes_bt, R.id.no_bt);
    }

    @Test
    public void replyWithAPhotoThenAskForArbitration() throws Exception {
        String order = rented(PC, "lol_answer");
        // The image is a file the stub server serves, so the grid holds one picture and the zoom
        // pager one page.
        complain(order, owner, "13", "3", server.base() + "/files/ad/start.png");
        PlayerLookActivity look = lookFromMyRentals();
        AdapterView<?> details = look.findViewById(R.id.listview);
        View d = row(details, 0);
        assertEquals("到时不下线", text(d, R.id.yichang_tv));
        tapRow(d.findViewById(R.id.gridview), 0);
        ImgZoomActivity zoom = next(ImgZoomActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) zoom.findViewById(R.id.imgzoom_viewpager)).getAdapter().getCount());
        // next moved current to the zoom screen; without setting it back, click would look for
        // no_bt there.
        current = look;

        click(R.id.no_bt);
        ((EditText) look.findViewById(R.id.title_et)).setText("我按时下线了");
        tapRow(look.findViewById(R.id.mygridview), 0);
        tapDialog(R.id.camera_tv);
        takePhoto(look);
        click(R.id.commit_bt);
        tapDialog(R.id.ok_tv);
        // The row is rebuilt on each poll, so the reply text counts only once the list has
        // reloaded; the store then holds one reply image.
        waitUntil("the reply shown", () -> text(row(details, 0), R.id.huifu_mioashu_tv).equals("我按时下线了"));
        assertEquals(1, ((List<?>) ((Rec) latest(order).get("ComplainReplyDetail")).get("ListComplainImage")).size());

        // After the reply a second countdown appears. Asking for arbitration and confirming must
        // set the complaint's status to 2.
        waitUntil("the countdown", () -> text(look.getWindow().getDecorView(), R.id.time_tv).startsWith("剩余时间: 47小时"));
        click(R.id.sqzc_bt);
        tapDialog(R.id.ok_tv);
        waitUntil("arbitration", () -> server.store().complaints.get(order).s("ComplainStatus").equals("2"));
    }

    @Test
    public void agreeAndFindItAmongTheFinishedComplaints() throws Exception {
        String order = rented(PC, "lol_agree");
        complain(order, owner, "13", "3", "");
        lookFromMyRentals();
        // Agreeing and confirming must close the complaint with status 0 and leave the owner's
        // balance at 16.00.
        click(R.id.yes_bt);
        tapDialog(R.id.ok_tv);
        waitUntil("agreed", () -> "提交成功".equals(lastToast()));
        assertEquals("0", server.store().complaints.get(order).s("ComplainStatus"));
        assertEquals("16.00", server.store().user(owner.SYS_APP_UserInfo.getUserID()).s("Balance"));

        // Back on the kept rentals screen, the pager's tab at index 3 lists finished complaints.
        // Its row shows the order and account, and its button reopens the detail.
        current = rents;
        ((android.support.v4.view.ViewPager) rents.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        View row = row(tabList(), 0);
        assertEquals(order, text(row, R.id.order_number_tv));
        assertEquals("lol_agree", text(row, R.id.goods_number_tv));
        row.findViewById(R.id.yongyi_tv).performClick();
        next(PlayerLookActivity.class);
    }

    @Test
    public void arbitrationResultsAndAnAppeal() throws Exception {
        String order = rented(PC, "lol_arbitrate");
        complain(order, owner, "13", "3", "");
        // The reply and the arbitration request are posted with the owner's user id. The verdict
        // is written before the app starts, so the arbitration list loads it on opening.
        ok("/api/SYS_Complain/SubmitComplainReply", "ComplainDetailID", latest(order).s("ComplainDetailID"),
                "ReplyDescribe", "没有超时", "ReplyImages", "", "ComplainUser", owner.SYS_APP_UserInfo.getUserID());
        ok("/api/SYS_Complain/ApplyArbitrate", "OrderNo", order, "ApplyUser", owner.SYS_APP_UserInfo.getUserID());
        ComplaintApi.arbitrate(server.store(), order, true, "租客超时未下线");
        start(renter);
        click(R.id.my_rl);
        click(R.id.zhongcai_ll);
        ArbitrationActivity arbitration = next(ArbitrationActivity.class);
        AdapterView<?> list = arbitration.findViewById(R.id.listView);
        waitUntil("the results", () -> list.getAdapter().getCount() == 1);
        // The single result row reads as upheld, and its detail shows the verdict's reason.
        assertEquals("仲裁完成: 投诉成立", text(row(list, 0), R.id.status_tv));
        tapRow(list, 0);
        PlayerLookActivity look = next(PlayerLookActivity.class);
        waitUntil("the result", () -> text(look.getWindow().getDecorView(), R.id.liyou_tv).equals("仲裁理由：租客超时未下线"));
        // a closed complaint: the appeal only, no countdown
        shown(look.getWindow().getDecorView(), false, R.id.yes_bt, R.id.no_bt, R.id.sqzc_bt, R.id.bts_time_tv, R.id.time_tv);
        // The appeal dialog takes text, phone and QQ; submitting adds an entry to the complaint's
        // Appeals.
        click(R.id.lxqq_tv);
        ((EditText) dialog().findViewById(R.id.content_et)).setText("我有截图证明按时下线");
        ((EditText) dialog().findViewById(R.id.phone_et)).setText("13900000002");
        ((EditText) dialog().findViewById(R.id.qq_et)).setText("123456");
        tapDialog(R.id.ok_bt);
        waitUntil("the appeal", () -> !((List<?>) server.store().complaints.get(order).get("Appeals")).isEmpty());
        // Along with the upheld verdict, a credit record whose remark starts with the upheld text
        // is expected.
        assertTrue(server.store().credits.stream().anyMatch(c -> c.s("Remark").startsWith("订单被投诉成立")));
    }
}

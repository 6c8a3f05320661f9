/*
 * Drives a renter's complaint about a running rental, end to end, using the ComplaintsRun helpers.
 * rented sets up an owner, a renter and a two-hour rental through the stub server's endpoints.
 * openComplaint then starts the app as the renter and walks from my rentals to the complaint
 * screen. One test fills in the type, the description, a refund item and a camera photo, submits,
 * and checks both the detail screen and what the stub server stored. The other submits with fields
 * missing and reads each prompt, then posts an empty description straight to the endpoint.
 */
package cc.mellanor.complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import cc.mellanor.activity.ComplaintActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.base.BaseResponse;
import cc.rs.rrzh.R;

import java.util.List;

import org.junit.Test;

import stubserver.Rec;

/** A renter complains about a running rental: type, text, a photo and the refund asked for. */
public class ComplainTest extends ComplaintsRun {

    /**
     * Row 0 of the running tab is the test's only rental, and its status button shows a confirm
     * dialog before the complaint screen opens. The refund items load after the screen opens, so
     * the method waits for both before callers read row 0.
     */
    private ComplaintActivity openComplaint() throws Exception {
        start(renter);
        click(R.id.my_rl);
        click(R.id.zuhaozhong_ll);
        next(MyRentActivity.class);
        row(tabList(), 0).findViewById(R.id.states_tv).performClick();
        tapDialog(R.id.ok_tv);
        ComplaintActivity c = next(ComplaintActivity.class);
        AdapterView<?> refunds = c.findViewById(R.id.tousu_gv);
        waitUntil("the refund items", () -> refunds.getAdapter().getCount() == 2);
        return c;
    }

    @Test
    public void complainWithTextAndAPhoto() throws Exception {
        String order = rented(PC, "lol_complain");
        ComplaintActivity c = openComplaint();
        // The type row opens a picker dialog; confirming it as it stands sets the type the detail
        // screen later shows as 无法登录.
        click(R.id.catch_ll);
        tapDialog(R.id.tv_sure);
        ((EditText) c.findViewById(R.id.describe_et)).setText("上号提示密码错误");
        AdapterView<?> refunds = c.findViewById(R.id.tousu_gv);
        ((CheckBox) row(refunds, 0).findViewById(R.id.check)).setChecked(true);
        // The first cell of the photo grid opens a source dialog; choosing the camera starts a
        // capture that takePhoto answers with a test-made JPEG.
        tapRow(c.findViewById(R.id.gridview), 0);
        tapDialog(R.id.camera_tv);
        takePhoto(c);
        click(R.id.commit_bt);
        tapDialog(R.id.ok_tv);
        // Submitting asks for confirmation, then opens the detail screen, whose list is polled
        // until the new complaint arrives.
        PlayerLookActivity look = next(PlayerLookActivity.class);
        AdapterView<?> details = look.findViewById(R.id.listview);
        waitUntil("the complaint", () -> details.getAdapter().getCount() == 1);
        View d = row(details, 0);
        assertEquals("无法登录", text(d, R.id.yichang_tv));
        assertEquals("上号提示密码错误", text(d, R.id.miaoshu_tv));
        assertEquals("截图", text(d, R.id.title_tv));
        // The stored complaint must hold one image and the checked refund item, and the order's
        // state must have changed to 8.
        Rec complaint = server.store().complaints.get(order);
        @SuppressWarnings("unchecked")
        Rec detail = ((List<Rec>) complaint.get("ListComplainDetails")).get(0);
        assertEquals(1, ((List<?>) detail.get("ListComplainImage")).size());
        assertEquals("6", ((List<Rec>) detail.get("ComplainRefundInfo")).get(0).s("RefundPrice"));
        assertEquals("8", server.store().orders.get(order).s("OrderStates"));
        // The countdown starts close to 48 hours, so shortly after submitting it reads 47 hours 59
        // minutes; polling allows for the timer's first tick.
        waitUntil("the countdown", () -> text(look.getWindow().getDecorView(), R.id.time_tv).startsWith("剩余时间: 47小时59分"));
    }

    @Test
    public void aComplaintNeedsATypeAndAText() throws Exception {
        String order = rented(PC, "lol_check");
        ComplaintActivity c = openComplaint();
        // The screen checks type, then description, then refund, and each tap stops at the first
        // missing field.
        click(R.id.commit_bt);
        assertEquals("请选择异常类型", lastToast());
        click(R.id.catch_ll);
        tapDialog(R.id.tv_sure);
        click(R.id.commit_bt);
        assertEquals("请填写详细描述", lastToast());
        ((EditText) c.findViewById(R.id.describe_et)).setText("上号提示密码错误");
        click(R.id.commit_bt);
        assertEquals("申请退还必选一项", lastToast());
        // Bypassing the screen, the form is posted with an empty description. The server must
        // refuse it with the same message and store no complaint.
        BaseResponse r = BaseResponse.getBaseResponse(post("/api/SYS_Complain/SubmitComplain", "OrderNo=" + order
                + "&OrderType=3&ComplainUser=" + renter.SYS_APP_UserInfo.getUserID() + "&ComplainType=1&ComplainDescribe=&RefundType=1"));
        assertEquals("请填写详细描述", r.getMessage());
        assertTrue(server.store().complaints.isEmpty());
    }
}

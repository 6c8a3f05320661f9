/*
 * Shows one order's complaint and lets the signed-in user act on it: agree, reply with text and
 * pictures, ask for arbitration, resubmit the complaint, or file an arbitration appeal. getData
 * fetches the detail; handler2 message 4 refills the shared detail list, and a second later
 * message 1 runs Show. Show picks the visible panels from the complaint status, the IsSelfYes
 * flag, the first detail's reply count and whether the user is the complainant or the one
 * complained about. handler counts the server's remaining seconds down into remaining_time, and
 * the five action buttons refuse to act once it reaches zero. Network callbacks post handler2
 * codes that close the loading dialog, reload the detail or switch panels, while selected pictures
 * live in the application-wide tempSelectBitmap list, which is cleared on entry and on destroy.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.PhotoAdapter;
import cc.mellanor.adapter.PlayerlookAdapter;
import cc.mellanor.adapter.TuiHuanAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.photo.ChooseAlbumActivity;
import cc.mellanor.photo.MorePreviewActivity;
import cc.mellanor.photo.PhotoData;
import cc.mellanor.response.Complaint;
import cc.mellanor.response.PhoneFile;
import cc.mellanor.response.Picture;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.PictureDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.ViewToast;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看投诉
 */
public class PlayerLookActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.imgview)
    private ImageView imgview;
    @ViewInject(R.id.yes_bt)
    private Button yes_bt;
    @ViewInject(R.id.no_bt)
    private Button no_bt;
    @ViewInject(R.id.sqzc_bt)
    private Button sqzc_bt;
    @ViewInject(R.id.cxtjzj_bt)
    private Button cxtjzj_bt;
    @ViewInject(R.id.yesorno_ll)
    private LinearLayout yesorno_ll;
    @ViewInject(R.id.miaoshu_ll)
    private LinearLayout miaoshu_ll;
    @ViewInject(R.id.title_et)
    private EditText title_et;
    @ViewInject(R.id.tijiao_ll)
    private LinearLayout tijiao_ll;
    /**
     * Picture grid backed by photoAdapter and set up in getpaizhao; the cell just past the
     * selected pictures opens the camera/album choice.
     */
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.commit_bt)
    private Button commit_bt;
    @ViewInject(R.id.sv_ll)
    private LinearLayout sv_ll;
    @ViewInject(R.id.yes_agree_ll)
    private LinearLayout yes_agree_ll;
    @ViewInject(R.id.no_agree_ll)
    private LinearLayout no_agree_ll;
    @ViewInject(R.id.no_msg_ll)
    private LinearLayout no_msg_ll;
    @ViewInject(R.id.arbitration_ok_rl)
    private RelativeLayout arbitration_ok_rl;
    @ViewInject(R.id.arbitration_ing_ll)
    private LinearLayout arbitration_ing_ll;
    @ViewInject(R.id.beitoushu_ll)
    private LinearLayout beitoushu_ll;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.bts_time_tv)
    private TextView bts_time_tv;
    @ViewInject(R.id.tuihai_listview)
    private MyListView tuihai_listview;
    @ViewInject(R.id.states_img)
    private ImageView states_img;
    @ViewInject(R.id.liyou_tv)
    private TextView liyou_tv;
    /**
     * Last detail parsed by getData, replaced on each reload and read by Show, getTouSuComplete
     * and the resubmit button.
     */
    private Complaint complaint;
    private String OrderStartTimer, ComplainTime;
    /**
     * The same instance is handed to PlayerlookAdapter in initUI, so handler2 case 4 clears and
     * refills it in place rather than assigning a new list; Show reads the reply count from its
     * first entry.
     */
    private List<Complaint.ComplainDetails> list = new ArrayList<>();
    private PlayerlookAdapter adapter;
    /**
     * ComplainDetailID and ComplainUser are copied from the latest detail in handler2 case 4.
     * Together with ReplyDescribe and ComplainImages they make up both the reply request in
     * getHuifu and the sign map in the no-argument getMySign, so all four must be set before
     * getHuifu runs.
     */
    private String ComplainDetailID = "";
    private String ReplyDescribe = "";
    private String ComplainUser = "";
    /**
     * Comma-joined uploaded paths from getComplainImages, or empty for a text-only reply; the
     * commit button resets it to empty on that path, so paths from an earlier upload are not sent
     * again.
     */
    private String ComplainImages = "";
    /**
     * Seconds left as last seen by the countdown handler. It starts at 0, so the gated buttons
     * refuse to act until the first countdown message has been handled, and they refuse again once
     * it reaches 0 or below.
     */
    private int remaining_time = 0;
    private String orderNo = "";
    private String OrderType = "";
    private String Type = "";
    /**
     * Created in getpaizhao and notified after every camera, album or preview return and after the
     * picture list is cleared.
     */
    private PhotoAdapter photoAdapter;
    //拍照
    private long SysTime;
    private Uri uri;
    /**
     * Photo holds the timestamp file name picked in getCamera; onActivityResult rebuilds the same
     * path from it later, and SysTime becomes the new picture's id.
     */
    private String Photo;
    private String WherePager;
    /**
     * TY becomes 1 after an agree request succeeds (handler2 case 6) and then makes getBack return
     * RESULT_OK; CK_Type and TS_Type come from the intent and are passed to PlayerlookAdapter.
     */
    private int TY=0,CK_Type=0,TS_Type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerlook);
        // Binds the @ViewInject fields and the @Event click method; it must run before initTitle
        // and initUI touch any view.
        x.view().inject(this);
        initTitle();
        initUI();
        // The loading dialog shown here is closed by handler2 message 3 once the detail request
        // ends.
        CustomLoadingDailog.show(this);
        // The request itself closes the dialog through message 3; the detail is drawn later by
        // messages 4 and 1.
        getData();
    }

    /**
     * Reads the launch extras and resets the shared picture state before the adapters are built;
     * orderNo read here keys every request this screen makes.
     */
    private void initUI(){
        imgview.setVisibility(View.GONE);
        // Empties the application-wide picture list so the grid starts with no pictures.
        MyApplication.getInstance().tempSelectBitmap.clear();
        MyApplication.getInstance().nums = 3;
        WherePager = getIntent().getStringExtra("WherePager");
        orderNo = getIntent().getStringExtra("orderNo");
        OrderType = getIntent().getStringExtra("OrderType");
        Type = getIntent().getStringExtra("Type");
        CK_Type = getIntent().getIntExtra("CK_Type",0);
        TS_Type = getIntent().getIntExtra("TS_Type",0);
        // The adapter keeps a reference to list, which is still empty here and is filled by
        // handler2 case 4; Show may later switch its CK_Type to 1.
        adapter = new PlayerlookAdapter(this, list,CK_Type,orderNo,TS_Type);
        listview.setAdapter(adapter);
        getpaizhao();
    }

    /**
     * Offers camera (item 0) or album (item 1). On SDKs where StoragePermissions.getVersionSDK is
     * true, each choice first asks StoragePermissions; a false answer stops the choice here, and
     * onRequestPermissionsResult can start the flow again once a grant comes back.
     */
    private void setpicture() {
        new PictureDialog(PlayerLookActivity.this).show(new PictureDialog.OnItemClickListener() {

            @Override
            public void onItemClickListener(int postion, View view) {
                switch (postion) {
                    case 0:// 拍照
                        if (StoragePermissions.getVersionSDK()) { // 动态申请权限
                            if (!StoragePermissions.getPermissions(PlayerLookActivity.this, 1)) {
                                break;
                            }
                        }
                        getCamera();
                        break;
                    case 1:// 相册
                        if (StoragePermissions.getVersionSDK()) { // 动态申请权限
                            if (!StoragePermissions.getPermissions(PlayerLookActivity.this, 6)) {
                                break;
                            }
                        }
                        getXC();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*
     * 相册
     */
    private void getXC() {
        // Opens the album picker with request code 2; for that code onActivityResult only notifies
        // the grid adapter and adds no picture itself.
        Intent intent = new Intent(PlayerLookActivity.this, ChooseAlbumActivity.class);
        intent.putExtra("WherePager", 1);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 restarts the camera and 1006 the album, each only when the first result is a
        // grant; a denial or an empty result array does nothing.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCamera();
            }
        } else if (requestCode == 1006) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getXC();
            }

        }
    }

    /**
     * Picks a new cache file for the camera to write into; the name is derived from the current
     * time, e.g. a time of 1234 ms gives 1234.jpg under Constant.cacheDir.
     */
    private void getCamera() {
        SysTime = System.currentTimeMillis();
        Photo = SysTime + ".jpg";
        uri = Uri.fromFile(new File(Constant.cacheDir + "/" + Photo));
        // The camera writes the picture to uri through EXTRA_OUTPUT, so the result intent is not
        // read; request code 1 rebuilds the path from Photo instead.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 拍照
                // The same cacheDir path getCamera built, recovered from the Photo field.
                File file = new File(Constant.cacheDir + "/" + Photo);
                PhotoData item = new PhotoData();
                item.setPath(file.getPath());
                item.setId("" + SysTime);
                // The photo joins the shared list the grid and upload read, with SysTime as its
                // id.
                MyApplication.getInstance().tempSelectBitmap.add(item);
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 2) {// 相册
                // Codes 2 and 3 come back from the album and preview screens; here they only
                // redraw the grid.
                photoAdapter.notifyDataSetChanged();
            }else  if (requestCode == 3) {
                photoAdapter.notifyDataSetChanged();
            }else  if (requestCode == 4) {
                // Code 4 returns from the resubmit screen, and reloading refreshes the complaint
                // and panels.
                getData();
            }
        }
    }

    /**
     * Fetches the detail for orderNo. The no-network, success and error paths each post message 3
     * to close the loading dialog; only a response whose code is set has its content parsed with
     * Gson, followed by message 4 to rebuild the list and panels.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getComplainDetail(orderNo, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler2.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false code shows the server message, or a generic busy text when that
                    // message is empty, and leaves the screen as it was.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        Gson gson = new Gson();
                        complaint = null;
                        // complaint is replaced before message 4 is posted, so case 4 sees the new
                        // detail.
                        complaint = gson.fromJson(data, Complaint.class);
                        handler2.sendEmptyMessage(4);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Request failures are also reported to the analytics service under the
                    // GetComplainDetail tag.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetComplainDetail"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Sets which of the six panels is visible. Branches are tried in order: status 0 or 3 with
     * IsSelfYes "0", status 2, status 0 with IsSelfYes "1", then status 1 split by the first
     * detail's reply count. A status 0 or 3 whose IsSelfYes is neither value, a user who is
     * neither party, or an empty status or reply count leaves the panels as they were.
     */
    private void Show() {
        //申诉用户
        if (TextUtils.equals(UserManager.getUserID(),  complaint.getComplainUser())) {
            // Both values are parsed as integers below, so either being empty ends Show with no
            // panel change.
            if (TextUtils.isEmpty(list.get(0).getComplainReplyCount())||TextUtils.isEmpty(complaint.getComplainStatus())) {
                return;
            } else {
                // Status 0 with IsSelfYes "0": only the result panel, with the tongyi image, and
                // the reason and refund list filled by getTouSuComplete(0).
                if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);

                } else if (Integer.parseInt(complaint.getComplainStatus()) == 3 && TextUtils.equals(complaint.getIsSelfYes(), "0")) {
                    // Status 3 with IsSelfYes "0": the same result panel, but with the bohui
                    // image.
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.bohui_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 2) {
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                } else if (Integer.parseInt(complaint.getComplainStatus()) == 0 && TextUtils.equals(complaint.getIsSelfYes(), "1")) {
                    // Status 0 with IsSelfYes "1": yes_agree_ll together with the result panel,
                    // the reason line hidden by getTouSuComplete(1), and the adapter redrawn with
                    // CK_Type 1.
                    yes_agree_ll.setVisibility(View.VISIBLE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(1);
                    adapter.setCK_Type(1);
                    adapter.notifyDataSetChanged();
                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) > 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.VISIBLE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    sqzc_bt.setVisibility(View.VISIBLE);
                    cxtjzj_bt.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        // ServerTime is read as whole seconds with any fractional part dropped,
                        // e.g. "3600.75" gives 3600; a value with no dot is used whole.
                        String str = complaint.getServerTime().split("\\.")[0];
                        int i = Integer.parseInt(str);
                        // Drops any countdown chain from an earlier load, because each chain
                        // reposts itself every second and two chains would both write
                        // remaining_time.
                        handler.removeCallbacksAndMessages(null);
                        // Starts the countdown; the time text appears when this first message is
                        // handled rather than at once.
                        handler.sendEmptyMessage(i);
                    }

                } else if (Integer.parseInt(list.get(0).getComplainReplyCount()) == 0 && Integer.parseInt(complaint.getComplainStatus()) == 1) {
                    // Status 1 with no replies yet: the complainant sees only no_msg_ll and the
                    // countdown.
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.VISIBLE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(complaint.getServerTime())) {
                        String str = complaint.getServerTime().split("\\.")[0];
                        int i = Integer.parseInt(str);
                        // Writes the time at once, before the first countdown message runs; an
                        // empty ServerTime clears the text and starts no countdown, so
                        // remaining_time keeps its old value.
                        getTimedata(i);
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(i);
                    } else {
                        time_tv.setText("");
                    }
                }
            }
        } else if (TextUtils.equals(UserManager.getUserID(), complaint.getBeComplainUser())) {
            // The complained-about party gets the same checks and the same first four branches;
            // only the two status 1 branches differ.
            if (TextUtils.isEmpty(list.get(0).getComplainReplyCount())||TextUtils.isEmpty(complaint.getComplainStatus())) {
                return;
            } else {
                if(Integer.parseInt(complaint.getComplainStatus()) == 0&&TextUtils.equals(complaint.getIsSelfYes(),"0")){
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);

                }else if(Integer.parseInt(complaint.getComplainStatus()) == 3&&TextUtils.equals(complaint.getIsSelfYes(),"0")){
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.bohui_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(0);

                } else if(Integer.parseInt(complaint.getComplainStatus()) == 2){
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                }else if(Integer.parseInt(complaint.getComplainStatus()) == 0&&TextUtils.equals(complaint.getIsSelfYes(),"1")){
                    yes_agree_ll.setVisibility(View.VISIBLE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.VISIBLE);
                    states_img.setImageResource(R.mipmap.tongyi_img);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    getTouSuComplete(1);
                    adapter.setCK_Type(1);
                    adapter.notifyDataSetChanged();
                }else if(Integer.parseInt(list.get(0).getComplainReplyCount()) > 0&&Integer.parseInt(complaint.getComplainStatus())== 1){
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.VISIBLE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    beitoushu_ll.setVisibility(View.GONE);
                    sqzc_bt.setVisibility(View.VISIBLE);
                    // The complained-about party can ask for arbitration but cannot resubmit the
                    // complaint.
                    cxtjzj_bt.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(complaint.getServerTime())) {
                        String str = complaint.getServerTime().split("\\.")[0];
                        int i = Integer.parseInt(str);
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(i);
                    }

                }else if(Integer.parseInt(list.get(0).getComplainReplyCount())== 0&&Integer.parseInt(complaint.getComplainStatus())== 1){
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.GONE);
                    // Shows beitoushu_ll and sets the title_et hint from the Type extra, "1" or
                    // "2"; any other Type keeps the hint the layout gave it.
                    beitoushu_ll.setVisibility(View.VISIBLE);
                    if(TextUtils.equals(Type,"1")){
                        title_et.setHint("文明社会,请不要脏话或人身攻击的言语,否则一律驳回申诉哦!");
                    }else  if(TextUtils.equals(Type,"2")){
                        title_et.setHint("在仲裁结果之前,请尽量不要去改游戏账号密码,否则会影响仲裁结果,谢谢配合");
                    }



                    if(!TextUtils.isEmpty(complaint.getServerTime())) {
                        String str = complaint.getServerTime().split("\\.")[0];
                        int i = Integer.parseInt(str);
                        // getTimedata writes both time views, so this also fills bts_time_tv.
                        getTimedata(i);
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(i);
                    }else {
                        bts_time_tv.setText("");
                    }
                }
            }
        }
    }


    /**
     * Fills in the arbitration outcome when ArbitrateInfo is present and otherwise changes
     * nothing. Type 1 hides the reason line; any other type shows it, prefixed, or blank when
     * there is no result text. The refund list gets a new TuiHuanAdapter only when at least one
     * refund entry exists, so an empty or missing list keeps the previous adapter.
     */
    private void getTouSuComplete( int type) {
        if(complaint.getArbitrateInfo()!=null){
            if(type==1){
                liyou_tv.setVisibility(View.GONE);
            }else {
                liyou_tv.setVisibility(View.VISIBLE);
                liyou_tv.setText(TextUtils.isEmpty(complaint.getArbitrateInfo().getArbitrateResult())?"":"仲裁理由："+complaint.getArbitrateInfo().getArbitrateResult());
            }
            if(complaint.getArbitrateInfo().getComplainRefund()!=null&&complaint.getArbitrateInfo().getComplainRefund().size()>0){
                tuihai_listview.setAdapter(new TuiHuanAdapter(this,complaint.getArbitrateInfo().getComplainRefund()));
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds without folding hours into days. For 3725:
     * 3725000 ms, hours 1, minutes 62 - 60 = 2, seconds 3725 - 3600 - 120 = 5, giving 1小时2分5秒;
     * 90000 gives 25 hours. Both time views get the same text, so whichever panel is visible shows
     * it.
     */
    private void getTimedata(int second) {
        // The long literal keeps the multiplication in long arithmetic.
        long time = second * 1000l;
        long hours = time / (1000 * 60 * 60);
        long minutes = (time / (60 * 1000) - hours * 60);
        long seconds = (time / 1000 - hours * 60 * 60 - minutes * 60);
        time_tv.setText("剩余时间: " + hours + "小时" + minutes + "分" + seconds + "秒");
        bts_time_tv.setText("剩余时间: " + hours + "小时" + minutes + "分" + seconds + "秒");
    }

    /**
     * xUtils routes these seven view ids here; all but imgview and lxqq_tv refuse to act once
     * remaining_time is 0 or less.
     */
    @Event({R.id.commit_bt, R.id.imgview, R.id.lxqq_tv, R.id.yes_bt, R.id.no_bt, R.id.sqzc_bt, R.id.cxtjzj_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.commit_bt:// 提交
                if (remaining_time <=0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                // Trimmed, so a description of only spaces counts as empty.
                ReplyDescribe = title_et.getText().toString().trim();
                if (TextUtils.isEmpty(ReplyDescribe)) {
                    ToastUtils.showShort("请填写详细描述");
                    return;
                }
                // With pictures selected, the user confirms first; the pictures are then uploaded,
                // and the reply is sent once their paths come back (handler2 case 8). Without
                // pictures, the reply goes out directly with no picture paths.
                if (MyApplication.getInstance().tempSelectBitmap.size() > 0) {
                    getAlertDialog();
                } else {
                    CustomLoadingDailog.show(this);
                    ComplainImages = "";
                    getHuifu();
                }
                break;
            case R.id.imgview:// 隐藏
                imgview.setVisibility(View.GONE);
                // Hides the hint image and stores false under Playerlook_ckjt; initUI hides the
                // image on every start as well.
                SPUtils.putBoolean("Playerlook_ckjt", false);
                break;
            case R.id.lxqq_tv:// 仲裁申诉
                // Opens the appeal dialog, which the countdown does not gate.
                getDialog2();
                break;
            case R.id.yes_bt:// 同意
                if (remaining_time <=0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                getAlert(2, "您确定是否同意？");
                break;
            case R.id.no_bt:// 不同意
                if (remaining_time <=0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }
                // Swaps the yes/no buttons for the description and submit area; nothing is sent
                // until commit_bt.
                yesorno_ll.setVisibility(View.GONE);
                miaoshu_ll.setVisibility(View.VISIBLE);
                tijiao_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.sqzc_bt:// 申请仲裁
                if (remaining_time <=0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }

                getAlert(1, "您确定是否申请仲裁？");
                break;
            case R.id.cxtjzj_bt:// 重新提交投诉
                if (remaining_time <=0) {
                    ToastUtils.showShort("已经超过48小时，无法操作");
                    return;
                }

                // Resubmission opens ComplaintActivity with WherePager CXTS and this complaint's
                // type; request code 4 makes onActivityResult reload on RESULT_OK.
                Intent intent = new Intent(this, ComplaintActivity.class);
                intent.putExtra("WherePager", "CXTS");
                intent.putExtra("OrderformID", orderNo);
                intent.putExtra("OrderType", OrderType);
                intent.putExtra("Type", Type);
                intent.putExtra("CatchId", complaint.getComplainType());
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }


    /**
     * Builds a non-cancelable appeal dialog. The checks run in order: reason given, phone given,
     * phone format by ParmsUtil.checkPhone, QQ given. The first failure shows a toast and keeps
     * the dialog open. The dialog closes through getShengSu on a successful response, or through
     * the close image.
     */
    public void getDialog2() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_zcss);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
        // keeps the soft keyboard away; clearing it lets the three EditTexts from setContentView
        // bring the keyboard up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button ok = (Button) window.findViewById(R.id.ok_bt);
        ImageView shanchu_img = (ImageView) window.findViewById(R.id.shanchu_img);
        final EditText content_et = (EditText) window.findViewById(R.id.content_et);
        final EditText phone_et = (EditText) window.findViewById(R.id.phone_et);
        final EditText qq_et = (EditText) window.findViewById(R.id.qq_et);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String describe = content_et.getText().toString().trim();
                String phone = phone_et.getText().toString().trim();
                String qq = qq_et.getText().toString().trim();

                if (TextUtils.isEmpty(describe)) {
                    ToastUtils.showShort("理由不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("联系电话不能为空");
                } else if (!ParmsUtil.checkPhone(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (TextUtils.isEmpty(qq)) {
                    ToastUtils.showShort("联系QQ不能为空");
                } else {
                    // The loading dialog is closed by message 3 from getShengSu, on the
                    // no-network, success and error paths.
                    CustomLoadingDailog.show(PlayerLookActivity.this);
                    getShengSu(dialog, describe, phone, qq);
                }
            }
        });

        shanchu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sign for the appeal request, built from the same orderNo, user id, reason, phone, QQ and
     * "Android" values passed beside it to getShengSuZC, so a value changed in one place must be
     * changed in the other; MapUtils.getmap turns the map into the string.
     */
    private String getMySign(String Describe, String UserPhone, String UserQQ) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderno", orderNo);
        map.put("userid", UserManager.getUserID());
        map.put("describe", Describe);
        map.put("userphone",UserPhone);
        map.put("userqq", UserQQ);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    //申诉
    private void getShengSu(final AlertDialog dialog, final String Describe, final String UserPhone, final String UserQQ) {
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            // No network: message 3 closes the loading dialog started by the OK button, and the
            // appeal dialog stays open with its input.
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getShengSuZC(orderNo, UserManager.getUserID(), Describe, UserPhone, UserQQ, "Android", getMySign(Describe, UserPhone, UserQQ), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler2.sendEmptyMessage(3);
                    // This endpoint's reply is read with EncrybtBaseResponse rather than
                    // BaseResponse.
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // On success the server message is shown, or a default when it is empty,
                        // and then the appeal dialog closes; on a false code it stays open.
                        ViewToast.showTSToast(PlayerLookActivity.this, TextUtils.isEmpty(baseResponse.getMessage()) ? "成功" : baseResponse.getMessage());
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitArbitrationAppeal"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Confirmation shown before the reply pictures are uploaded. Yes greys commit_bt, shows the
     * loading dialog and starts getImgSubmit; handler2 message 2 later restores the blue
     * background. The other choice clears every selected picture so the user picks them again, and
     * sends nothing.
     */
    private void getAlertDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("投诉截图是客服处理订单的有效凭据，确保截图清晰完整");
        ok.setText("是的");
        cancel.setText("我要重新传图");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CustomLoadingDailog.show(PlayerLookActivity.this);
                commit_bt.setBackgroundResource(R.drawable.gray_conner30);
                getImgSubmit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().tempSelectBitmap.clear();
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getpaizhao() {
        // nums is set to 3 here just as in initUI.
        MyApplication.getInstance().nums = 3;
        photoAdapter = new PhotoAdapter(this);
        mygridview.setAdapter(photoAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the number of selected pictures is the cell after the last one
                // and opens the camera/album choice; any other cell opens MorePreviewActivity with
                // request code 3.
                if (position == MyApplication.getInstance().tempSelectBitmap.size()) {
                    setpicture();
                } else {
                    Intent intents = new Intent(PlayerLookActivity.this, MorePreviewActivity.class);
                    startActivityForResult(intents, 3);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
            }
        });
    }
    //提交回复
    private void getHuifu() {
        // Sends the reply using the fields set by commit_bt, case 4 and, with pictures, case 8. No
        // network, errors and every response post message 2, which closes the loading dialog and
        // restores commit_bt; a response whose code is set also posts 5, which shows a toast and
        // reloads the detail.
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            handler2.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The sys argument "android" must match the value getMySign() puts into the sign map.
            BaseApi.getSubmitComplainReply(ComplainDetailID, ReplyDescribe, ComplainImages, ComplainUser, "android", getMySign(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler2.sendEmptyMessage(2);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler2.sendEmptyMessage(5);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplainReply"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Shared confirm dialog: type 1 asks for arbitration through getZhongCai and type 2 agrees
     * through getTongYi, each behind the loading dialog. Cancel closes the dialog and also clears
     * the selected pictures.
     */
    private void getAlert(final int type, final String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok.setText("确定");
        cancel.setText("取消");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 1) {
                    dialog.dismiss();
                    CustomLoadingDailog.show(PlayerLookActivity.this);
                    getZhongCai();

                } else if (type == 2) {
                    dialog.dismiss();
                    CustomLoadingDailog.show(PlayerLookActivity.this);
                    getTongYi();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().tempSelectBitmap.clear();
                // Redraws the grid after the picture list was emptied.
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    //同意
    private void getTongYi() {
        // Sends the agree confirmation for orderNo. Message 3 closes the loading dialog on the
        // no-network, success and error paths; a response whose code is set also posts 6, which
        // reloads the detail and sets TY so getBack returns RESULT_OK.
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getSubmitComplainConfirm(orderNo, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler2.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler2.sendEmptyMessage(6);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SubmitComplainConfirm"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //仲裁
    private void getZhongCai() {
        // Requests arbitration for orderNo as this user. A response whose code is set posts 7,
        // which switches straight to arbitration_ing_ll without reloading.
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            handler2.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getApplyArbitrate(orderNo, UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler2.sendEmptyMessage(3);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler2.sendEmptyMessage(7);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ApplyArbitrate"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Sign for the reply request, built from the same fields getHuifu sends. replyimages is added
     * only when ComplainImages is non-empty, so a text-only reply is signed without that key.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<String, String>();
        // 投诉被回复ID
        map.put("complaindetailid", ComplainDetailID);
        // 投诉被回复描述
        map.put("replydescribe", ReplyDescribe);
        // 投诉被回复截图多张，英文逗号分隔
        if (!TextUtils.isEmpty(ComplainImages)) {
            map.put("replyimages", ComplainImages);
        }
        // 投诉用户
        map.put("complainuser", ComplainUser);
        // 系统
        map.put("sys", "android");
        return MapUtils.getmap(map);
    }

    /**
     * Uploads the selected pictures under the ComplainImages category for this user. A response
     * whose code is set and that holds at least one file posts message 8 with the parsed list,
     * which builds ComplainImages and then sends the reply; a false code, an error or no network
     * posts message 2 to end loading.
     */
    private void getImgSubmit() {
        if (!NetWorkUtils.isConnectInternet(PlayerLookActivity.this)) {
            handler2.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // getList picks the path of each picture to send, using a Bimp path for files above
            // 100 KB.
            BaseApi.getFileUpLoad(UserManager.getUserID(), "ComplainImages", getList(MyApplication.getInstance().tempSelectBitmap), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler2.sendEmptyMessage(2);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<PhoneFile> list = PhoneFile.getclazz2(baseResponse.getContent());
                        if (list != null && list.size() > 0) {
                            handler2.obtainMessage(8, list).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler2.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Hf_PostFileUpLoad"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Joins the file paths with commas and no trailing comma, e.g. paths a and b give "a,b"; one
     * path gives itself, and an empty list gives an empty string. The result replaces
     * ComplainImages.
     */
    private void getComplainImages(List<PhoneFile> list) {
        String filepath = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                filepath += list.get(i).getFilePath();
            } else {
                filepath += list.get(i).getFilePath() + ",";
            }
        }
        ComplainImages = filepath;
    }

    /**
     * Maps each selected picture to a Picture, keeping the order. Size is compared in whole
     * kilobytes by integer division: a 150 KB file uses Bimp.getPath of the file, while anything
     * up to 100*1024+1023 bytes keeps its own path. A missing file has length 0, so it also keeps
     * its path.
     */
    private ArrayList<Picture> getList(List<PhotoData> list) {
        ArrayList<Picture> prc_list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Picture item = new Picture();
            File file = new File(list.get(i).getPath());
            Log.e("图片大小", file.length() / 1024 + "KB");
            if (file.length() / 1024 > 100) {
                item.setPath(Bimp.getPath(file.getPath()));
            } else {
                item.setPath(list.get(i).getPath());
            }
            prc_list.add(item);
        }
        return prc_list;
    }


    /**
     * The right title action opens ExchangeProvisionActivity tagged with this screen; the back
     * arrow goes through getBack, as the system back key does.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("查看投诉");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("仲裁说明");
        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayerLookActivity.this,ExchangeProvisionActivity.class);
                intent.putExtra("WherePager","PlayerLookActivity");
                BackUtils.startActivity(PlayerLookActivity.this,intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    /**
     * Sets RESULT_OK when the screen was opened from the Complaint screen or after an agree
     * succeeded (TY 1); otherwise it goes back without setting a result.
     */
    private void getBack() {
        if(TextUtils.equals(WherePager,"Complaint")||TY==1){
           Intent intent =new Intent();
            setResult(RESULT_OK,intent);
            BackUtils.onBack(PlayerLookActivity.this);
        }else {
            BackUtils.onBack(PlayerLookActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the application-wide picture list empty for the next screen that uses it.
        MyApplication.getInstance().tempSelectBitmap.clear();
    }

    // 倒计时：消息的 what 即剩余秒数
    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg, int what) {
            // Each message reposts what - 1 after one second, so 3 shows 3 s, then 2, then 1, and
            // 0 ends the chain with zeros shown and remaining_time 0. A start of 0 or below never
            // schedules another message.
            if (msg.what > 0) {
                remaining_time=msg.what;
                getTimedata(msg.what);
                handler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                remaining_time=msg.what;
                time_tv.setText("剩余时间:0小时0分0秒");
                bts_time_tv.setText("剩余时间:0小时0分0秒");
            }
        }
    };

    /**
     * Handles the UI side of request outcomes by message code: 1 runs Show; 2 ends a reply or
     * upload (loading off, commit_bt blue again); 3 turns loading off; 4 rebuilds the detail list;
     * 5 and 6 reload after a submit; 7 shows the arbitration panel; 8 takes the uploaded paths and
     * sends the reply.
     */
    private BaseHandler handler2 = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:// 展示
                    Show();
                    break;
                case 2:// 结束
                    CustomLoadingDailog.dismiss();
                    commit_bt.setBackgroundResource(R.drawable.buttom_blue_all);
                    break;
                case 3:
                    CustomLoadingDailog.dismiss();

                    break;
                case 4:// 投诉详情
                    // Cleared before the null check, so a null complaint leaves the list empty.
                    list.clear();
                    if (complaint != null) {
                        OrderStartTimer = complaint.getOrderStartTimer();
                        ComplainTime = complaint.getComplainTime();
                        if (complaint.getListComplainDetails() != null && complaint.getListComplainDetails().size() > 0) {
                            // One detail is shown as is. With several, a first entry whose reply
                            // count is above 0 shows all of them, and a count of 0 shows only the
                            // first; e.g. 3 details with count "0" leave one row.
                            if (complaint.getListComplainDetails().size() == 1) {
                                list.addAll(complaint.getListComplainDetails());
                            } else {
                                if (complaint.getListComplainDetails().size() > 1 && Integer.parseInt(complaint.getListComplainDetails().get(0).getComplainReplyCount()) > 0) {
                                    list.addAll(complaint.getListComplainDetails());
                                } else if (complaint.getListComplainDetails().size() > 1 && Integer.parseInt(complaint.getListComplainDetails().get(0).getComplainReplyCount()) == 0) {
                                    list.add(complaint.getListComplainDetails().get(0));
                                }
                            }
                            sv_ll.setFocusable(true);
                            sv_ll.setFocusableInTouchMode(true);
                            sv_ll.requestFocus();

                            // listview is made non-focusable, so its requestFocus below does not
                            // take focus away from sv_ll.
                            listview.setFocusable(false);
                            listview.setFocusableInTouchMode(false);
                            listview.requestFocus();

                            // The reply targets the first shown detail and sends the complainant
                            // as ComplainUser.
                            ComplainDetailID = list.get(0).getComplainDetailID();
                            ComplainUser = complaint.getComplainUser();
                            adapter.setOrderStartTimer(OrderStartTimer, ComplainTime);
                            adapter.notifyDataSetChanged();
                            // Show runs one second later and reads list.get(0) and complaint, both
                            // set above.
                            handler2.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
                case 5:// 提交成功
                    ToastUtils.showShort("提交成功");
                    getData();
                    break;
                case 6:
                    ToastUtils.showShort("提交成功");
                    getData();
                    // TY is set right after the reload starts; from then on getBack returns
                    // RESULT_OK.
                    TY=1;
                    break;
                case 7:
                    // The same panel set Show uses for status 2, shown without waiting for a
                    // reload.
                    yes_agree_ll.setVisibility(View.GONE);
                    no_msg_ll.setVisibility(View.GONE);
                    no_agree_ll.setVisibility(View.GONE);
                    arbitration_ok_rl.setVisibility(View.GONE);
                    arbitration_ing_ll.setVisibility(View.VISIBLE);
                    beitoushu_ll.setVisibility(View.GONE);
                    break;
                case 8:// 图片
                    // The upload callback put the parsed file list in obj.
                    List<PhoneFile> list = (List<PhoneFile>) msg.obj;
                    getComplainImages(list);
                    getHuifu();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name and must stay paired.
        MobclickAgent.onPageStart("PlayerLookActivity"); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayerLookActivity");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a grid of games loaded through BaseApi.getGameByGameType. Tapping a game opens
 * PostOneActivity for it, but when the user has no QQ number stored, the user is asked for one
 * first and it is bound through BaseApi.getbindqq. Network callbacks never touch views directly;
 * they post messages to handler, which closes the dialog (1), replaces the list (2), stores the QQ
 * number and opens the post screen (3), or starts the first load (4). Loading is lazy:
 * setUserVisibleHint sends message 4 while isFrist is true. isFrist turns false only after a
 * non-empty list arrives, so a failed or empty load is tried again the next time the page becomes
 * visible.
 */
package cc.mellanor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.PostOneActivity;
import cc.mellanor.adapter.HotGameAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DuanyouFragment extends BaseFragment {

    @ViewInject(R.id.grid_view)
    private GridView grid_view;

    private List<GameItemData> list = new ArrayList<>();
    private HotGameAdapter hotGameAdapter;
    private CustomLoadingDailog loadingDailog;

    private String QQ;
    /**
     * True until onCreateView finishes; while it is true, message 4 does nothing.
     */
    private Boolean isVisible = true;
    /**
     * Stays true until message 2 delivers a non-empty list.
     */
    private Boolean isFrist = true;

    /**
     * All view and list updates run here, on the thread that created the fragment, rather than in
     * the network callbacks.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            // Drops the message once the host activity is finishing.
            if (activity.isFinishing()) return false;
            switch (msg.what) {
                case 1:
                    loadingDailog.diss();
                    break;
                case 2://设置数据
                    // msg.obj is the list that getAllGame posted; it is copied into the adapter's
                    // own list.
                    List<GameItemData> lists = (List<GameItemData>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    hotGameAdapter.notifyDataSetChanged();
                    isFrist = false;
                    break;
                case 3://QQ绑定成功，发布租号
                    // msg.obj is the grid position boxed by obtainMessage(3, position) in SaveQQ.
                    int position = (int) msg.obj;
                    // Storing the number locally makes later taps skip the QQ dialog, because the
                    // click listener checks this value.
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setQQ(QQ);
                    Intent intent = new Intent(activity, PostOneActivity.class);
                    intent.putExtra("ID", list.get(position).getGameID());
                    intent.putExtra("GameTitle", list.get(position).getTitle());
                    intent.putExtra("Type", list.get(position).getGameTypeID());
                    BackUtils.startActivity(activity, intent);
                    break;
                case 4:
                    if (!isVisible) {
                        // A new dialog is created for each load, so message 1 closes the most
                        // recent one.
                        loadingDailog = new CustomLoadingDailog(activity);
                        loadingDailog.show();
                        getAllGame();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_hot, null);
        x.view().inject(this, view);
        initView();
        // Set after initView so message 4 can start loading only once the grid and adapter exist.
        isVisible = false;
        return view;
    }

    private void initView() {
        hotGameAdapter = new HotGameAdapter(activity, list);
        grid_view.setAdapter(hotGameAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Missing QQ shows the QQ dialog first; game type "2" shows a notice dialog before
                // posting; any other type opens the post screen at once.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getQQ()))
                    getQQ(activity, position);
                else {
                    if (TextUtils.equals(list.get(position).getGameTypeID(), "2"))
                        getAlert(position);
                     else {
                        Intent intent = new Intent(activity, PostOneActivity.class);
                        intent.putExtra("ID", list.get(position).getGameID());
                        intent.putExtra("GameTitle", list.get(position).getTitle());
                        intent.putExtra("Type", list.get(position).getGameTypeID());
                        BackUtils.startActivity(activity, intent);
                    }
                }
            }
        });
    }

    /**
     * Prepares the same intent as a direct tap and passes it to LoginPrompt.getDialog2, together
     * with a notice that login details are sent to renters as plain account and password.
     */
    private void getAlert(int position) {
        Intent intent = new Intent(activity, PostOneActivity.class);
        intent.putExtra("ID", list.get(position).getGameID());
        intent.putExtra("GameTitle", list.get(position).getTitle());
        intent.putExtra("Type", list.get(position).getGameTypeID());
        LoginPrompt.getDialog2(activity,"敬告各位号主,由于目前手游登录的特殊性,我们将以明文形式(账号+密码)给租客发送登陆信息.交易结束后请自行修改密码.请知悉!","确定", intent);
    }

    /**
     * Non-cancelable input dialog; the tapped position is carried through SaveQQ into message 3.
     */
    private void getQQ(Activity activity,int position) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog3);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText inside an
        // AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        final EditText editText = (EditText) window.findViewById(R.id.msg_tv);
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Stored in the field because handler case 3 reads QQ later; the dialog is already
                // dismissed, so empty input only shows a toast.
                QQ = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(QQ))
                    SaveQQ(QQ, position);
                else
                    ToastUtils.showShort("请填写QQ号码");
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Without a connection it returns before any request and shows a toast. On success with a
     * positive code it posts message 3; a failure code shows the server message, or a default text
     * when that message is empty.
     */
    private void SaveQQ(String QQ, final int position) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getbindqq(
                UserManager.getUserID(),
                QQ,
                "1",
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode())
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                        else
                            handler.obtainMessage(3, position).sendToTarget();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        // Counts the failed bindqq request as an analytics event.
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("bindqq"));
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Message 1 is sent on the no-connection, success and error paths so the loading dialog
     * closes; onCancelled sends nothing.
     */
    private void getAllGame() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getGameByGameType(
                "1",
                "3",
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handler.sendEmptyMessage(1);
                        BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                        if (!baseResponse.isCode())
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                        else {
                            // Parses the response content into game items with getclazz3.
                            List<GameItemData> lists = GameItemData.getclazz3(baseResponse.getContent());
                            // A null or empty result posts nothing, which leaves the old list and
                            // isFrist unchanged.
                            if (lists != null && lists.size() > 0)
                                handler.obtainMessage(2, lists).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("new_GetALLGame"));
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, a load is queued while no list has arrived yet; page
        // start and end analytics follow visibility.
        if (isVisibleToUser) {
            if (isFrist)
                handler.sendEmptyMessage(4);
            MobclickAgent.onPageStart("DuanyouFragment");
        } else
            MobclickAgent.onPageEnd("DuanyouFragment");
    }
}

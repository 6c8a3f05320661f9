/*
 * Shows a grid of games fetched from BaseApi.getGameByGameType with arguments "2" and "3", and
 * opens PostOneActivity for a tapped game. Network callbacks report back through one Handler keyed
 * by message codes, so list updates, dialog dismissal and navigation run there after a check that
 * the activity is not finishing. The first load is deferred: setUserVisibleHint posts code 4. That
 * code loads only once the view exists and repeats on later visibility until a non-empty result
 * clears isFrist. A tap first needs a bound QQ number; getQQ and SaveQQ bind one and then continue
 * navigation through code 3.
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

/**
 * 首页->所有游戏
 */
public class SyYsFragment extends BaseFragment {

    /**
     * Created anew by each code-4 message and dismissed by code 1; code 1 assumes a dialog has
     * already been created.
     */
    private CustomLoadingDailog loadingDailog;
    private HotGameAdapter hotGameAdapter;
    @ViewInject(R.id.grid_view)
    private GridView grid_view;
    /**
     * Backing list shared with hotGameAdapter and replaced in place (clear then addAll), so the
     * adapter keeps the same reference; grid positions index straight into it.
     */
    private List<GameItemData> list = new ArrayList<GameItemData>();
    /**
     * Stays true until onCreateView runs; the code-4 handler loads only when it is false, so a
     * visibility signal that arrives before the view exists starts no request.
     */
    private Boolean isVisible = true;//判断isVisiable和现在的事件是否冲突
    /**
     * Cleared only when a non-empty list arrives; an error or empty result leaves it true, so the
     * next time the page becomes visible it fetches again.
     */
    private Boolean isFrist = true;//判断是否要请求网络

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_hot, null);
        // Binds the @ViewInject fields such as grid_view; it must run before initView, which uses
        // grid_view.
        x.view().inject(this, view);
        initView();
        isVisible = false;
        return view;
    }

    private void initView() {
        hotGameAdapter = new HotGameAdapter(activity, list);
        grid_view.setAdapter(hotGameAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a stored QQ number the tap detours through the bind dialog, which
                // resumes navigation to the same position after the server accepts the number.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getQQ())) {
                    getQQ(activity, position);
                } else {
                    // Games whose type ID is "2" go through a notice dialog that receives the
                    // prepared intent; other types open PostOneActivity directly with the same
                    // three extras.
                    if (TextUtils.equals(list.get(position).getGameTypeID(), "2")) {
                        getAlert(position);
                    } else {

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
     * Builds the same intent as a direct tap and hands it to LoginPrompt.getDialog2 with the
     * notice text, leaving any launch to that dialog.
     */
    private void getAlert(int position) {
        Intent intent = new Intent(activity, PostOneActivity.class);
        intent.putExtra("ID", list.get(position).getGameID());
        intent.putExtra("GameTitle", list.get(position).getTitle());
        intent.putExtra("Type", list.get(position).getGameTypeID());
        LoginPrompt.getDialog2(activity, "敬告各位号主,由于目前手游登录的特殊性,我们将以明文形式(账号+密码)给租客发送登陆信息.交易结束后请自行修改密码.请知悉!", "确定", intent);
    }


    /**
     * Last number entered in the bind dialog; handler code 3 reads it to store on the user info,
     * so it is set before SaveQQ is called.
     */
    private String QQ;

    /**
     * 接收页面输入的qq号码，方法内已完成网络请求
     *
     * @param activity
     */
    private void getQQ(Activity activity, int position) {

        // Non-cancelable, so it closes only through its two buttons; the custom layout is applied
        // to its window after show().
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog3);
        // AlertDialog sets this flag when its own content has no focusable input, which keeps the
        // soft keyboard away; clearing it lets the keyboard open for the EditText.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        final EditText editText = (EditText) window.findViewById(R.id.msg_tv);
        ok.setText("确定");
        cancel.setText("取消");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The input is trimmed; an empty entry only shows a toast, and since the dialog is
                // already dismissed the user must tap the game again.
                QQ = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(QQ)) {
                    SaveQQ(QQ, position);
                } else {
                    ToastUtils.showShort("请填写QQ号码");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 绑定QQ号的
     */
    private void SaveQQ(String QQ, final int position) {


        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            // Binds the QQ to the current user with third argument "1"; on success the tapped
            // position travels in message code 3 so navigation happens on the handler.
            BaseApi.getbindqq(UserManager.getUserID(), QQ, "1", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false code shows the server message, or a generic busy text when the
                    // message is empty; nothing is stored and no page opens.
                    if (baseResponse.isCode() == false) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {

                        handler.obtainMessage(3, position).sendToTarget();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Logs a network-failure analytics event tagged "bindqq".
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("bindqq"));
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

    //发送网络请求，获取数据
    private void getAllGame() {
        // Offline still posts code 1 so the loading dialog opened by code 4 is dismissed.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);//关闭对话框
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {

            BaseApi.getGameByGameType("2", "3", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Dismisses the dialog before parsing, so it closes whether or not the
                    // response is accepted.
                    handler.sendEmptyMessage(1);//关闭对话框
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<GameItemData> lists = GameItemData.getclazz3(baseResponse.getContent());
                        // A null or empty list posts nothing, leaving the previous grid and
                        // isFrist unchanged.
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(2, lists).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("new_GetALLGame"));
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
     * Built with only a callback, so it uses the looper of the thread that creates the fragment;
     * messages are ignored once the activity is finishing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity.isFinishing())
                return false;
            switch (msg.what) {
                case 1://关闭网络请求对话框
                    loadingDailog.diss();
                    break;
                case 2://接收请求的数据
                    List<GameItemData> lists = (List<GameItemData>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    hotGameAdapter.notifyDataSetChanged();
                    isFrist = false;
                    break;
                case 3://保存QQ号成功，跳转页面，方法内
                {
                    // Position forwarded from SaveQQ; saving QQ on the in-memory user info makes
                    // later taps skip the bind dialog.
                    int position = (int) msg.obj;
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setQQ(QQ);
                    Intent intent = new Intent(activity, PostOneActivity.class);
                    intent.putExtra("ID", list.get(position).getGameID());
                    intent.putExtra("GameTitle", list.get(position).getTitle());
                    intent.putExtra("Type", list.get(position).getGameTypeID());
                    BackUtils.startActivity(activity, intent);
                    break;
                }
                // Deferred load trigger posted from setUserVisibleHint while isFrist is still
                // true.
                case 4:
                    if (!isVisible) {
                        loadingDailog = new CustomLoadingDailog(activity);
                        loadingDailog.show();
                        getAllGame();//获取数据
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no late network result touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posting instead of loading directly lets the hint arrive before onCreateView; the
            // handler then skips the load while isVisible is still true.
            if (isFrist)
                handler.sendEmptyMessage(4);//这里是判界面显示之前，所以再发个消息去处理
            MobclickAgent.onPageStart("SyYsFragment");
        } else {
            MobclickAgent.onPageEnd("SyYsFragment");
        }
    }


}

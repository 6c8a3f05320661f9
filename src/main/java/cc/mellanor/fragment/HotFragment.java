/*
 * Shows a grid of games fetched from the server and opens PostOneActivity for a tapped game, first
 * asking for a QQ number and binding it when the user has none. Loading starts in
 * setUserVisibleHint, which posts message 4. The Handler then shows a loading dialog and calls
 * getAllGame, whose callbacks post message 1 (dismiss the dialog) and message 2 (replace the
 * list). The QQ path runs getQQ and then SaveQQ, whose success posts message 3 to store the number
 * and open the game. All UI changes go through the one Handler, which skips its work while the
 * host activity is finishing.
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

public class HotFragment extends BaseFragment {

    /**
     * Set by xUtils injection in onCreateView and null before that, so initView has to run after
     * x.view().inject.
     */
    @ViewInject(R.id.grid_view)
    private GridView grid_view;

    private HotGameAdapter hotGameAdapter;
    /**
     * The adapter holds this same list instance, so message 2 clears and refills it in place
     * before notifying the adapter.
     */
    private List<GameItemData> list = new ArrayList<>();

    /**
     * Starts true and is set false at the end of onCreateView. Message 4 loads only when it is
     * false, so a visibility hint handled before the view exists does not load into a grid that
     * has not been built.
     */
    private Boolean isVisible = true;
    /**
     * Cleared only when message 2 applies a non-empty list. Until then, every time the page
     * becomes visible it requests another load.
     */
    private Boolean isFrist = true;
    /**
     * Created anew in message 4 before each load. It is dismissed through message 1 on the
     * offline, success and error paths of getAllGame.
     */
    private CustomLoadingDailog loadingDailog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_hot, null);
        // Injection must come first because initView uses grid_view. isVisible is cleared only
        // after the adapter is attached.
        x.view().inject(this, view);
        initView();
        isVisible = false;
        return view;
    }

    /**
     * When no QQ number is cached, a tap opens the QQ prompt. Otherwise a game with type ID "2"
     * goes through getAlert's notice, and any other game opens PostOneActivity with the ID,
     * GameTitle and Type extras.
     */
    private void initView() {
        hotGameAdapter = new HotGameAdapter(activity, list);
        grid_view.setAdapter(hotGameAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aya, View view, int position, long id) {
                // TextUtils.isEmpty treats null and empty alike, so either case sends the user to
                // the prompt.
                if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getQQ())) {
                    getQQ(activity, position);
                } else {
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
     * Builds the same three extras as a direct open. It then hands the intent, a notice text and a
     * confirm label to LoginPrompt.getDialog2 instead of starting it here.
     */
    private void getAlert(int position) {
        Intent intent = new Intent(activity, PostOneActivity.class);
        intent.putExtra("ID", list.get(position).getGameID());
        intent.putExtra("GameTitle", list.get(position).getTitle());
        intent.putExtra("Type", list.get(position).getGameTypeID());
        LoginPrompt.getDialog2(activity, "敬告各位号主,由于目前手游登录的特殊性,我们将以明文形式(账号+密码)给租客发送登陆信息.交易结束后请自行修改密码.请知悉!", "确定", intent);
    }

    /**
     * These are fields so the click listeners can reach them. Each getQQ call replaces them.
     */
    private AlertDialog dialog;
    private EditText editText;
    private TextView cancel_tv, ok_tv;
    /**
     * Holds the last number confirmed in the prompt. Message 3 copies it into the cached user info
     * once the server accepts it.
     */
    private String QQ;

    private void getQQ(Activity activity, final int position) {
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        // show() comes first because an AlertDialog installs its own content when shown. Setting
        // the layout afterwards keeps the custom layout in place.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog3);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom layout bring up the soft
        // keyboard inside the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        editText = (EditText) window.findViewById(R.id.msg_tv);
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked. An empty entry only shows a
                // toast, so the user has to tap the game again.
                dialog.dismiss();
                QQ = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(QQ)) {
                    SaveQQ(QQ, position);
                } else {
                    ToastUtils.showShort("请填写QQ号码");
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds the number to the current user ID on the server. Nothing is cached locally until the
     * response reports success, and then message 3 carries the tapped position to the handler.
     */
    private void SaveQQ(String QQ, final int position) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getbindqq(UserManager.getUserID(), QQ, "1", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // The position travels boxed in msg.obj and is unboxed in message 3.
                        handler.obtainMessage(3, position).sendToTarget();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                    ToastUtils.showShort("网络繁忙,请再试一次");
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
    }

    /**
     * No Looper is passed, so the handler runs on the looper of the thread that creates the
     * fragment. It uses four codes: 1 dismisses the loading dialog, 2 applies a fetched list, 3
     * finishes a QQ binding and 4 starts a load.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity.isFinishing()) return false;
            switch (msg.what) {
                case 1:
                    loadingDailog.diss();
                    break;
                case 2:
                    List<GameItemData> lists = (List<GameItemData>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    hotGameAdapter.notifyDataSetChanged();
                    isFrist = false;
                    break;
                case 3:
                    int position = (int) msg.obj;
                    // Caching the number means later taps skip the prompt.
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setQQ(QQ);
                    Intent intent = new Intent(activity, PostOneActivity.class);
                    intent.putExtra("ID", list.get(position).getGameID());
                    intent.putExtra("GameTitle", list.get(position).getTitle());
                    intent.putExtra("Type", list.get(position).getGameTypeID());
                    BackUtils.startActivity(activity, intent);
                    break;
                case 4:
                    if (!isVisible) {
                        loadingDailog = new CustomLoadingDailog(activity);
                        loadingDailog.show();
                        getAllGame();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Requests the game list with the argument "3". A rejected response or an error only shows a
     * toast, and a null or empty list posts nothing. In those cases isFrist stays true, so the
     * next time the page becomes visible it loads again.
     */
    private void getAllGame() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getAlltop("3", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Dismissing before parsing closes the dialog even when the response is
                    // rejected or empty.
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<GameItemData> SearchGameItemDatas = GameItemData.getclazz2(baseResponse.getContent());
                        if (SearchGameItemDatas != null && SearchGameItemDatas.size() > 0) {
                            handler.obtainMessage(2, SearchGameItemDatas).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetAlltop"));
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so they do not run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFrist) {
                handler.sendEmptyMessage(4);
            }
            MobclickAgent.onPageStart("HotFragment");
        } else {
            MobclickAgent.onPageEnd("HotFragment");
        }
    }
}

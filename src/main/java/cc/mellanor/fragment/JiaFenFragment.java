/*
 * Loads the current user's records from getXinyong with the argument "+1" as soon as the view is
 * created, then lists them or shows an empty-state label. getData's callbacks post to the Handler:
 * message 1 dismisses the loading dialog, 2 broadcasts the Credit value from the response, 3
 * reveals the empty label and 4 replaces the list. The Handler skips its work when the host
 * activity is null or finishing.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.XinyongAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.ChengFa;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JiaFenFragment extends BaseFragment {
    /**
     * Bound by xUtils injection in onCreateView, and initUI relies on that having run.
     */
    @ViewInject(R.id.listview)
    private ListView listview;
    private XinyongAdapter adapter;
    /**
     * The adapter shares this list instance, so message 4 refills it in place and then notifies
     * the adapter.
     */
    private List<ChengFa> list = new ArrayList<>();
    /**
     * Built in initUI before getData, because the offline, success and error paths all post
     * message 1, which dismisses it.
     */
    private CustomLoadingDailog loadingDailog;

    /**
     * Message 3 makes this label visible when the list comes back empty, and nothing here hides it
     * again.
     */
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiafen, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        adapter = new XinyongAdapter(activity, list);
        listview.setAdapter(adapter);
        loadingDailog = new CustomLoadingDailog(activity);
        getData();
    }

    /**
     * On success the content is read twice: once as a JSON object for its Credit field, and once
     * by ChengFa.getclazz2 for the list. A JSONException from the first read is printed and
     * swallowed, so the list is still parsed.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(
                    R.string.Networksituation));
        } else {
            BaseApi.getXinyong(UserManager.getUserID(), "+1", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String content = baseResponse.getContent();
                        // When the content is the literal text "null", no credit is broadcast, but
                        // the list parse below still runs.
                        if (!TextUtils.equals(content, "null")) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String Credit = jsonObject.getString("Credit");
                                // Sending this through the handler means the broadcast happens
                                // only after the activity check.
                                handler.obtainMessage(2, Credit).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        List<ChengFa> ChengFaList = ChengFa.getclazz2(content);
                        // A null or empty result posts message 3, so the empty label appears.
                        if (ChengFaList != null && ChengFaList.size() > 0) {
                            handler.obtainMessage(4, ChengFaList).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Reports the failure to analytics under the GetUserCredit label.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserCredit"));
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
     * fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity == null || activity.isFinishing()) return false;
            switch (msg.what) {
                case 1:
                    loadingDailog.diss();
                    break;

                case 2:
                    String fen = (String) msg.obj;
                    Intent intent = new Intent();
                    // Sent through the application context with action fenshu and extra fen. The
                    // intent carries only the credit string, with nothing marking which query
                    // produced it.
                    intent.setAction("fenshu");
                    intent.putExtra("fen", fen);
                    MyApplication.getInstance().sendBroadcast(intent);
                    break;

                case 3:
                    empt_tv.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    List<ChengFa> ChengFaList = (List<ChengFa>) msg.obj;
                    list.clear();
                    list.addAll(ChengFaList);
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end follow resume and pause.
        MobclickAgent.onPageStart("JiaFenFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JiaFenFragment");
    }
}

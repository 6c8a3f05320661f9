/*
 * Loads the current user's records from getXinyong with the argument "-1" when the view is created
 * and shows them in a list built from the fragment_jiafen layout. Network callbacks only post
 * messages. Code 1 closes the loading dialog, 2 broadcasts the response's Credit value, 3 shows
 * the empty label and 4 swaps in the new records. The Handler acts only while the host activity
 * exists and is not finishing.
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

public class JianFenFragment extends BaseFragment {

    /**
     * Injected by xUtils in onCreateView, before initUI touches it.
     */
    @ViewInject(R.id.listview)
    private ListView listview;
    private XinyongAdapter adapter;
    /**
     * Handed to the adapter, so updates must mutate this instance rather than replace it.
     */
    private List<ChengFa> list = new ArrayList<>();
    /**
     * Must exist before getData runs, since even the offline branch posts message 1, which calls
     * diss on it.
     */
    private CustomLoadingDailog loadingDailog;

    /**
     * Shown by message 3 when no records arrive, and never hidden again here.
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
     * The "-1" argument selects this fragment's records. The same content string feeds both the
     * Credit lookup and ChengFa.getclazz2, and a failed JSON parse of the first does not stop the
     * second.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(
                    R.string.Networksituation));
        } else {
            BaseApi.getXinyong(UserManager.getUserID(), "-1", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String content = baseResponse.getContent();
                        // Skips the Credit broadcast only when the content is exactly the text
                        // "null"; the list parse still follows.
                        if (!TextUtils.equals(content, "null")) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String Credit = jsonObject.getString("Credit");
                                handler.obtainMessage(2, Credit).sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A null or empty list leads to message 3 instead of 4, so the old list
                        // contents stay and the empty label is shown.
                        List<ChengFa> ChengFaList = ChengFa.getclazz2(content);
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
                    // Logs the failure to analytics with the same GetUserCredit label as the "+1"
                    // query.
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
     * Bound to the creating thread's looper because no Looper is given.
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
                    // Uses the same fenshu action and fen extra as JiaFenFragment, so a receiver
                    // gets only the credit string with no source attached.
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
        // Pairs analytics page tracking with resume and pause under the name JianFenFragment.
        super.onResume();
        MobclickAgent.onPageStart("JianFenFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JianFenFragment");
    }
}

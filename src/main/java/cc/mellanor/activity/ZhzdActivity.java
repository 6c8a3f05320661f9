/*
 * Shows the current user's items from BaseApi.getWeiTopProduct and lets the user pick one row to
 * send to PlacedTopActivity. The network callback does not touch the views; it posts message codes
 * to handler instead. Code 1 dismisses the loading dialog, 3 switches to the empty view and 4
 * replaces the rows. The list field is the same instance the adapter reads, so it is only ever
 * changed in place. When PlacedTopActivity returns RESULT_OK for request 1, the data is fetched
 * again.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.BandShelvesAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BandShelves;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZhzdActivity extends NT_BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView;
    private BandShelvesAdapter adapter;
    /**
     * Passed to the adapter by reference at setup, so handler fills it with clear and addAll
     * rather than assigning a new list, which would leave the adapter on the old one.
     */
    private List<BandShelves> list = new ArrayList<>();
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhzd);
        x.view().inject(this);
        initTitle();
        initUI();
        // The no-network, success and error paths of getData each send message 1, which dismisses
        // this dialog.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        // Type 2 makes the adapter use the xuanze1/xuanze2 icons instead of the type-1 set.
        adapter = new BandShelvesAdapter(this, list, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is cleared before the tapped row is set. For
                // example, tapping row 2 after row 0 leaves only row 2 flagged.
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    if (list.get(i).getFlag()) {
                        list.get(i).setFlag(false);
                    }
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        TitleUtil mTitleUtil = new TitleUtil(this);
        mTitleUtil.tv_title.setText("账号置顶");
        mTitleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTitleUtil.iv_left.setVisibility(View.VISIBLE);
        mTitleUtil.iv_left.setImageResource(R.mipmap.left);
        mTitleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        mTitleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ZhzdActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ZhzdActivity.this);
    }

    private void getData() {
        // When offline no request is made; the dialog is dismissed and the list keeps whatever it
        // showed before.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getWeiTopProduct(UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                cc.mellanor.base.EncrybtBaseResponse response = cc.mellanor.base.EncrybtBaseResponse.getBaseResponse(result);
                // A false code shows the server's message, or a fixed fallback text when that
                // message is empty.
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                } else {
                    List<BandShelves> getlist = BandShelves.getclazz2(response.getContent());
                    // A null or empty result switches to the empty view through message 3.
                    // Case 3 also clears the contents of list.
                    if (getlist!=null&&getlist.size()>0){
                        handler.obtainMessage(4, getlist).sendToTarget();
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Reports the failed call to analytics under Constant.NetworkID, with a map built
                // from the API name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetWeiTopProduct"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * xUtils binds this private method to clicks on ok_tv through the injection done in onCreate.
     */
    @Event(value = {R.id.ok_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ok_tv:
                if (list == null || list.size() <= 0) {
                    ToastUtils.showShort("您还没有选择商品");
                    break;
                }
                int count = list.size();
                boolean b = false;
                int when = 0;
                // Keeps the index of the last flagged row. After a tap in onItemClick only one row
                // is flagged, so this is the chosen row.
                for (int i = 0; i < count; i++) {
                    if (list.get(i).getFlag()) {
                        when = i;
                        b = true;
                    }
                }
                if (b) {
                    Intent intetn = new Intent(ZhzdActivity.this, PlacedTopActivity.class);
                    intetn.putExtra("Where", "ZhzdActivity");
                    // The item travels as an intent extra, so BandShelves must be Serializable or
                    // Parcelable for this call to compile.
                    intetn.putExtra("item", list.get(when));
                    // Request code 1 is the one onActivityResult checks before reloading.
                    startActivityForResult(intetn,1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                } else {
                    ToastUtils.showShort("您还没有选择商品");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code leaves the list as it is; a match shows the dialog
        // again and refetches.
        if (resultCode == RESULT_OK&&requestCode==1){
            CustomLoadingDailog.show(this);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: onPageStart here, onPageEnd in onPause, both under the same
        // page name.
        MobclickAgent.onPageStart("ZhzdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZhzdActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Dispatches on msg.what; codes other than 1, 3 and 4 are ignored.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 3:
                    listView.setVisibility(View.GONE);
                    empt_tv.setVisibility(View.VISIBLE);
                    // Clearing also drops any selection, so ok_tv then shows the nothing-selected
                    // toast.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    listView.setVisibility(View.VISIBLE);
                    empt_tv.setVisibility(View.GONE);
                    // msg.obj is the non-empty list that onSuccess attached to message 4.
                    List<BandShelves> getlist = (List<BandShelves>) msg.obj;
                    list.clear();
                    // The new items replace the old ones, so the earlier selection disappears
                    // unless the new items already carry a flag.
                    list.addAll(getlist);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    };
}

/*
 * Shows every screenshot attached to one order in a grid and opens a zoom view on tap. onCreate
 * shows a loader and requests the shots for the Orderid extra. The callback posts message 1 to
 * hide the loader, then either 2 with the parsed list or 3 when the list is empty. Message 2 fills
 * the adapter's list and builds a parallel list of URLs, which the zoom screen receives together
 * with the tapped position.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.PShotAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.Shot;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PriScreenShotsActivity extends NT_BaseActivity {

    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.no_pic_ll)
    private LinearLayout no_pic_ll;

    /**
     * Backing list shared with PShotAdapter. It is filled in place, so the adapter sees new items
     * after notifyDataSetChanged.
     */
    private List<Shot> list = new ArrayList<>();
    /**
     * Holds URLs in the same order as list, one entry per shot, so a grid position also indexes
     * this list.
     */
    private List<String> s_list = new ArrayList<>();
    private PShotAdapter adapter;
    private String Orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priscreenshots);
        // Injection has to come before initUI, which attaches the adapter and click listener to
        // the injected grid.
        x.view().inject(this);
        initTitle();
        initUI();
        CustomLoadingDailog.show(this);
        getAllpic();
    }

    private void initUI() {
        Orderid = getIntent().getStringExtra("Orderid");
        adapter = new PShotAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PriScreenShotsActivity.this,ImgZoomActivity.class);
                // Passes the whole URL list plus the tapped index, so the zoom screen gets every
                // shot and the position to start from.
                intent.putStringArrayListExtra("list",(ArrayList<String>)s_list);
                intent.putExtra("position",position);
                BackUtils.startActivity(PriScreenShotsActivity.this,intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("所有照片");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PriScreenShotsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // The shots parsed in getAllpic; message 2 is only sent for a non-null,
                    // non-empty list.
                    List<Shot> lists = (List<Shot>) msg.obj;
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
			        // Builds the URLs from the full list after the add, keeping s_list aligned
			        // with grid positions.
			        int size=list.size();
			        for(int i=0;i<size;i++){
				        // An empty URL is stored as "0" rather than skipped, so later entries keep
				        // their positions. For example, shots with URLs a, empty and c give [a, 0,
				        // c].
				        if(TextUtils.isEmpty(list.get(i).getUrl())){
					        s_list.add("0");
				        }else{
					        s_list.add(list.get(i).getUrl());
				        }
			        }
                    break;
                case 3:
                    // Shown for a successful response with no shots; a failed response only shows
                    // a toast.
                    no_pic_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void getAllpic() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // With no connection the request is skipped, but message 1 still hides the loader from
            // onCreate.
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getShots(Orderid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    // Reads the response with BaseResponse and turns its content into Shot objects
                    // through Shot.getclazz2.
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        List<Shot> lists = Shot.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(2, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Errors are also counted as a Umeng event tagged with the API name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetOssImageListWithAPP"));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start and end are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("PriScreenShotsActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PriScreenShotsActivity");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a list of shelf options fetched from the server for the game and product passed in by the
 * launching intent. onCreate binds the views, sets up the title bar and the list, shows a loading
 * dialog and then sends the request. The network callbacks post to a handler: message 1 closes the
 * dialog and message 2 appends the loaded items. A tap on a row toggles that row's flag and clears
 * all the others. A hint panel stays visible until it is dismissed, and the dismissal is saved as
 * a preference.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.BuyShelvesAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.BandShelves;
import cc.mellanor.response.BuyShelves;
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

/**
 * 购买货架
 */
public class BuyShelvesActivity extends NT_BaseActivity {
    private BuyShelvesAdapter adapter;
    /**
     * The adapter is given this same list instance, so the handler's appends show up once
     * notifyDataSetChanged is called.
     */
    private List<BuyShelves> list = new ArrayList<>();
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.msg_layout)
    private LinearLayout msg_layout;
    @ViewInject(R.id.huojia_img)
    private ImageView huojia_img;
    private String Game;
    private String ProductID;//商品ID
    private int oldPostion=-1;//上一个选项位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyshelves);
        // Injection has to run before initTitle and initUI, because both of them use the injected
        // views.
        x.view().inject(this);
        initTitle();
        initUI();
        // Every path through getData sends message 1 (offline, server failure, success and error),
        // and that message closes this dialog.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        Game=getIntent().getStringExtra("Game");
        ProductID=getIntent().getStringExtra("ProductID");
        // A value of 0, which is also the default when the key is missing, means the hint has not
        // been dismissed yet; tapping delete_img stores 1 so the hint stays hidden on later
        // visits.
        if(SPUtils.getInt("BuyShelves",0)==0){
            msg_layout.setVisibility(View.VISIBLE);
        }
        // Game and ProductID are passed to the adapter exactly as read from the intent, so they
        // are null if the caller did not supply them.
        adapter=new BuyShelvesAdapter(this,list,Game,ProductID);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
                // After a tap, at most one row is flagged; for example, flags [false,true,false]
                // with a tap on row 0 become [true,false,false], and a second tap on row 0 clears
                // every flag.
                int sum=list.size();
                for (int i = 0; i <sum ; i++) {
                   if(i==position){
                       if(list.get(i).getFlag()){
                           list.get(i).setFlag(false);
                       }else {
                           list.get(i).setFlag(true);
                       }
                   }else {
                       list.get(i).setFlag(false);
                   }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击事件
     */
    @Event({R.id.huojia_img,R.id.delete_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.huojia_img:
                // The image is hidden only for this screen instance, because nothing is saved for
                // it.
                huojia_img.setVisibility(View.GONE);
                break;
            case R.id.delete_img:
                msg_layout.setVisibility(View.GONE);
                SPUtils.putInt("BuyShelves",1);
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("购买货架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(BuyShelvesActivity.this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(BuyShelvesActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    private void getData()
    {
        // When offline, no request is sent, so the list stays empty and only the dialog is closed
        // and a toast is shown.
        if (!NetWorkUtils.isConnectInternet(this)) {//网络不通
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }else {
            BaseApi.getGoodsRackType("1", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The dismiss message is sent before parsing, so the dialog closes whether the
                    // response turns out to be a failure or data.
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse=EncrybtBaseResponse.getBaseResponse(result);
                    String msg= baseResponse.getMessage();
                    // A false code means the server rejected the request; an empty message is
                    // replaced with a generic "busy, try again" text.
                    if(!baseResponse.isCode()){
                        if(TextUtils.isEmpty(msg))
                        {
                            msg="网络繁忙,请再试一次";
                        }
                        ToastUtils.showShort(msg);
                    }else {
                        List<BuyShelves> lists= BuyShelves.getclazz2(baseResponse.getContent());
                        // A null or empty parse result leaves the list unchanged and posts no
                        // message 2.
                        if(lists!=null&&lists.size()>0){
                            handler.obtainMessage(2,lists).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // The error is also recorded as an analytics event keyed by the API name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGoodsRackType"));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 carrying data is used; its BandShelves item
        // is passed to the adapter.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    if(data!=null){
                        BandShelves item= (BandShelves) data.getSerializableExtra("item");
                        adapter.getui(item);
                    }
                    break;
            }
        }
    }

    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(android.os.Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;

                case 2:
                    List<BuyShelves> lists= (List<BuyShelves>) msg.obj;
                    // The new items are appended after any existing ones, and then only the last
                    // element of the whole list is flagged; for example, loading 4 items into an
                    // empty list flags index 3 and sets oldPostion to 3.
                    list.addAll(lists);
                    list.get(list.size()-1).setFlag(true);
                    adapter.notifyDataSetChanged();
                    oldPostion=list.size()-1;
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit to the screen is counted as
        // one page view.
        MobclickAgent.onPageStart("BuyShelvesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BuyShelvesActivity");
        MobclickAgent.onPause(this);
    }
}

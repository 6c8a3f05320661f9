/*
 * Keyword product search with a paged list, sorting by price or by view count, pull-to-refresh and
 * load-more. The first keyword arrives as the "data" extra. getdata resets to page 1, shows a
 * loading dialog and calls getsearch. getsearch sends Page, the keyword, both sort flags and
 * productType to the server. Results come back as handler messages, which stop the spinners,
 * append rows and advance Page, or show an error, empty or no-more state. The price and view sort
 * flags exclude each other: choosing one resets the other to -1.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.RentOrderAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.ZuHaoHall;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.EmptyView;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listview)
    private NoRepeatListView listview;
    private RentOrderAdapter adapter;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private List<ZuHaoHall> goodslist = new ArrayList<>();

    /**
     * Next page to request. It is reset to 1 for a fresh search and advanced only after a
     * non-empty page arrives.
     */
    private int Page = 1;
    @ViewInject(R.id.editText)
    private EditText editText;
    @ViewInject(R.id.clicknum_img)
    private ImageView clicknum_img;
    @ViewInject(R.id.clicknum_tv)
    private TextView clicknum_tv;
    @ViewInject(R.id.price_img)
    private ImageView price_img;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;

    /**
     * content follows the text box on every keystroke, while details holds the last submitted
     * keyword. Sort taps copy details back into content, so sorting reuses the submitted keyword
     * rather than unsubmitted typing.
     */
    private String content,details;

    /**
     * -1 means unsorted. A value of 1 shows the blue up arrow and 0 the blue down arrow. The
     * number is sent to the server as a string.
     */
    private int sortPrice = -1;//默认
    private int sortLook = -1;//默认
    private String productType = "3";
    private EmptyView ev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);

        initUI();
        initData();


    }

    private void initData() {
        // Tapping the empty or error view retries from page 1 with the loading dialog.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(SearchActivity.this);
                Page = 1;
                getsearch();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() { //为搜索框添加回车监听事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyboard search clears both sort flags and records the typed text as the
                    // submitted keyword before loading page 1.
                    sortPrice = -1;
                    sortLook = -1;
                    details = content;
                    getdata();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        // The "data" extra must be present: calling toString on a null extra throws
        // NullPointerException.
        content = getIntent().getStringExtra("data").toString().trim();
        details = content;
        editText.setText(content);
        // The search runs on open only when a non-empty keyword was passed in.
        if (!TextUtils.isEmpty(content)){
            getdata();
        }

        //监听搜索关键词的变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on each change, so a keyword of only spaces becomes empty.
                content = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initUI() {

        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        // The adapter holds the same goodslist instance, which the handler clears and fills before
        // calling notifyDataSetChanged.
        adapter = new RentOrderAdapter(this,goodslist,1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, GoodDetailsActivity.class);
                // The clicked position indexes goodslist directly to get the product ID for the
                // detail screen.
                intent.putExtra("GoodId", goodslist.get(position).getProductID());
                BackUtils.startActivity(SearchActivity.this,intent);
            }
        });
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down restarts at page 1 without the loading dialog; the refresh header is the
        // progress indicator.
        Page = 1;
        getsearch();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more requests the current Page, which was already advanced after the last page
        // arrived. Returning true keeps the footer spinning until message 1 calls endLoadingMore.
        getsearch();
        return true;
    }

    @Event(value = {R.id.left, R.id.price_ll, R.id.clicknum_ll})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.left:
                BackUtils.onBack( SearchActivity.this);
                break;
            case R.id.price_ll:
                content = details;
                getpriImg();
                break;
            case R.id.clicknum_ll:
                content = details;
                getimgselect();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(SearchActivity.this);
    }

    //价格搜图片
    private void getpriImg(){
        sortLook = -1;
        price_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_blue));
        clicknum_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
        clicknum_img.setImageResource(R.mipmap.arrow_up);
        // The price toggle cycles between states, starting up on the first tap. Example: -1
        // becomes 1 (up arrow), a second tap gives 0 (down), a third gives 1 again. The view-count
        // sort and its icon are reset first.
        if (sortPrice==-1){
            sortPrice = 1;
            price_img.setImageResource(R.mipmap.arrow_up_blue);
        }else if (sortPrice == 0) {
            sortPrice = 1;
            price_img.setImageResource(R.mipmap.arrow_up_blue);
        } else if (sortPrice == 1) {
            sortPrice = 0;
            price_img.setImageResource(R.mipmap.arrow_dowm_blue);
        }
        getdata();
    }

    //浏览量搜图片
    private void getimgselect(){
        // Mirror of getpriImg for view count, clearing the price sort and its icon.
        sortPrice = -1;
        clicknum_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_blue));
        price_tv.setTextColor(ContextCompat.getColor(this, R.color.text_all_dgray));
        price_img.setImageResource(R.mipmap.arrow_up);
        if (sortLook ==-1) {
            sortLook = 1;
            clicknum_img.setImageResource(R.mipmap.arrow_up_blue);
        }else if (sortLook == 0) {
            sortLook = 1;
            clicknum_img.setImageResource(R.mipmap.arrow_up_blue);
        } else if (sortLook == 1) {
            sortLook = 0;
            clicknum_img.setImageResource(R.mipmap.arrow_dowm_blue);
        }
        getdata();
    }

    private void getdata() {
        Page = 1;
        CustomLoadingDailog.show(SearchActivity.this);
        getsearch();
    }

    private void getsearch() {

        // Offline: message 1 stops the dialog and both spinners, and message 3 shows the error
        // state only if page 1 was requested.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Numbers go as strings. Example: Page 2, sortPrice 1, sortLook -1 become "2", "1" and
        // "-1".
        BaseApi.getProductByWhere(Page+"", content, UserManager.getUserID(), sortPrice+"", sortLook+"", productType, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()){
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }else {
                    List<ZuHaoHall> lists = ZuHaoHall.getclazz2(baseResponse.getContent());
                    // A null or empty list becomes message 4, the no-data case; otherwise the list
                    // travels in message 5's obj.
                    if (lists != null && lists.size() > 0) {
                        handler.obtainMessage(5,lists).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(3);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),Constant.NetworkID, MapUtils.getMap("GetProductByWhere"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private BaseHandler handler = new BaseHandler( this) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg, int what) {
            // Codes used: 1 stops all progress UI; 3 shows an error; 4 shows no data; 5 delivers a
            // page of results.
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 3:
                    getemptyview(1);
                    break;
                case 4:
                    getemptyview(2);
                    break;
                case 5:
                    List<ZuHaoHall> list = (List<ZuHaoHall>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the list and later pages append. Page is then advanced, so
                    // after the first page it is 2 and load-more fetches page 2.
                    if (Page == 1) {
                        goodslist.clear();
                    }
                    goodslist.addAll(list);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
            }
        }
    };

    /**
     * i is 1 for an error and 2 for no data. On page 1 the empty view shows the error state, or it
     * clears the list and shows the empty state. On later pages an error changes nothing, and no
     * data only toasts, keeping the rows already loaded.
     */
    private void getemptyview(int i) {
        if (i == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {
            if (Page == 1) {
                goodslist.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired across onResume and onPause.
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }

}

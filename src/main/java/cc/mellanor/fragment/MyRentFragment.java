/*
 * Shows one state's page of the user's rent orders in a pull-to-refresh ListView with load-more.
 * The "flag" argument picks the state code sent to the server. getData requests the current Page,
 * and its callback posts numbered messages to a Handler that updates the views. Page rises only
 * after a non-empty page has been shown, so load-more asks for the next page. Becoming visible to
 * the user posts message 9, which reloads from page 1 once the view exists.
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

import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.MyrentAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.RentProduct;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyRentFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	
	private EmptyView ev;
	private CustomLoadingDailog loadingDailog;
	
	private MyrentAdapter adapter;
	private List<RentProduct> list = new ArrayList<>();
	
	/**
	 * Starts true and is set false at the end of onCreateView. Message 9 reloads only when this is
	 * false, so it never loads before the views are injected.
	 */
	private Boolean isVisible = true;
	private int flag = 0;
	/**
	 * The state code is sent as a string; the default "3" matches flag 0.
	 */
	private String State = "3";
	private int Page = 1;
	private int Pagesize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle, or getArguments() returns null
		// here. Flag 1 maps to "5", 2 to "8" and 4 to "7"; any other flag keeps "3".
		flag = getArguments().getInt("flag",0);
		if (flag == 0) {
			State = "3";
		}else if (flag == 1) {
			State = "5";
		}else if (flag == 2) {
			State = "8";
		}else if (flag == 4) {
			State = "7";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myrent, null);
		x.view().inject(this, view);
		loadingDailog = new CustomLoadingDailog(activity);
		initUI();
		isVisible = false;
		return view;
	}
	
	private void initUI() {
		
		// Tapping the empty view shows the dialog and reloads from page 1.
		ev = new EmptyView(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDailog.show();
				Page = 1;
				getData();
			}
		});
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) listView.getParent()).addView(ev.getView());
		listView.setEmptyView(ev.getView());
		
		adapter = new MyrentAdapter(activity, list);
		listView.setAdapter(adapter);
		
		refresh.setDelegate(this);
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(activity, true);
		refresh.setRefreshViewHolder(viewHolder);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh resets to page 1, so the result replaces the list instead of appending
		// to it.
		Page = 1;
		getData();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Load-more keeps the current Page, which already points past the last page shown.
		// Returning true keeps the layout's loading-more state until message 1 ends it.
		getData();
		return true;
	}
	
	private void getData() {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// Message 1 is sent before 2, so the refresh and loading states are ended before the
			// error state is shown.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		}else{
			// Page is sent as a decimal string, for example "2" on the second load.
			BaseApi.getOrderTypeInfo(UserManager.getUserID(),State,"3",Page + "", new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
					if (!response.isCode()) {
						// A failure code ends loading and shows the error state, then returns so
						// no list message is sent.
						handler.sendEmptyMessage(2);
						ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
						return;
					}
					List<RentProduct> clazz2 = RentProduct.getclazz2(response.getContent());
					// A null or empty page becomes message 3, and getemptyview decides between the
					// empty state and a "no more data" toast.
					if (clazz2 == null || clazz2.size() <= 0) {
						handler.sendEmptyMessage(3);
					}else{
						handler.obtainMessage(4,clazz2).sendToTarget();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetOrderByUserIDAndOrderType"));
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

	/**
	 * Mode 1 is failure and mode 2 is no data. Both change the empty view only when Page is 1, so
	 * a failed or empty load-more leaves the list shown. For example, at Page 3 an empty result
	 * only shows a toast.
	 */
	private void getemptyview(int i) {
		if (i == 1) {
			if (Page == 1) {				
				ev.setErrState();			
			}
		}else if (i == 2) {
			if (Page == 1) {
				// On page 1 an empty result clears old rows before the empty state is shown.
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState();
			}else{
				ToastUtils.showShort("没有数据啦");
			}
		}
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (activity == null|| activity.isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case 1:
				loadingDailog.diss();
				// Both refresh and load-more are ended here, because the same request serves
				// either gesture.
				refresh.endRefreshing();
				refresh.endLoadingMore();
				break;
			case 2://没网或请求失败
				getemptyview(1);
				break;
			case 3://没数据
				getemptyview(2);
				break;
			case 4:
				List<RentProduct> list_rent = (List<RentProduct>) msg.obj;
				// The empty view is hidden explicitly whenever data arrives.
				ev.setVisible(false);
				if (Page == 1) {					
					list.clear();
				}
				list.addAll(list_rent);
				adapter.notifyDataSetChanged();
				// Page is incremented only here, after data was shown. For example, the first load
				// with Page 1 leaves Page at 2 for the next load-more.
				Page ++;
				break;
			case 9:					
				// Once the view exists, every visibility message reloads from page 1 with the
				// dialog shown.
				if (!isVisible) {					
					loadingDailog.show();
					Page = 1;
					getData();
				}
				break;
			}
			return false;
		}
	});
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1 reloads; the null check covers a result that arrives
		// before the dialog exists.
		if (activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				if (loadingDailog != null) {
					loadingDailog.show();
				}
				Page = 1;
				getData();				
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are removed so none of them reach views after destruction.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {		
			// Becoming visible posts message 9 instead of loading directly, and the handler then
			// checks the view state. The analytics page name ends in the flag, for example
			// "MyRentFragment1".
			handler.sendEmptyMessage(9);
			MobclickAgent.onPageStart("MyRentFragment"+flag);
		}else{
			MobclickAgent.onPageEnd("MyRentFragment"+flag);
		}
	}
}

/*
 * Shows one state's page of the user's shelves in a pull-to-refresh ListView with load-more. The
 * "flag" argument picks the state code sent to the server. getData requests the current Page and
 * page size, and its callback posts numbered messages to a Handler that updates the views. This
 * handler is also passed to the adapter. Each non-empty response stores the server time in a
 * static field, and Page rises after a non-empty page so load-more asks for the next page.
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
import cc.mellanor.activity.BuyShelvesActivity;
import cc.mellanor.adapter.MyShelvesAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.MyShelves;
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

public class MyShelvesFragment extends BaseFragment  implements BGARefreshLayout.BGARefreshLayoutDelegate{
	
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	
	private EmptyView ev;
	private CustomLoadingDailog loadingDailog;
	
	private MyShelvesAdapter adapter;
	private List<MyShelves.Shelves> list = new ArrayList<>();
	
	/**
	 * Starts true and is set false after the views are injected, so message 9 loads only once the
	 * view exists.
	 */
	private Boolean isVisible = true;
	private int flag = 0;
	private String State = "-1";
	private int Page = 1;
	/**
	 * The page size is sent with every request as the string "10".
	 */
	private int Pagesize = 10;
	/**
	 * Static, so it holds the server time from the last non-empty response of any instance of this
	 * fragment.
	 */
	public static String ServerTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle. Flag 1 maps to "1", 2 to "0" and
		// 3 to "3"; any other flag keeps "-1".
		flag = getArguments().getInt("flag",0);
		if (flag == 0) {
			State = "-1";
		}else if (flag == 1) {
			State = "1";
		}else if (flag == 2) {
			State = "0";
		}else if (flag == 3) {
			State = "3";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myshelvs, null);
		x.view().inject(this, view);
		loadingDailog = new CustomLoadingDailog(activity);
		initUI();
		isVisible = false;
		return view;
	}

	private void initUI() {
		
		ev = new EmptyView(activity, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty view opens BuyShelvesActivity with request code 1, and an OK
				// result from it reloads page 1 in onActivityResult.
				Intent intent = new Intent(activity,BuyShelvesActivity.class);
				startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			}
		});
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) listView.getParent()).addView(ev.getView());
		listView.setEmptyView(ev.getView());
		
		// The adapter receives this handler, so it can post messages such as 8 to reload from page
		// 1.
		adapter = new MyShelvesAdapter(activity, list,handler);
		listView.setAdapter(adapter);
		
		refresh.setDelegate(this);
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(activity, true);
		refresh.setRefreshViewHolder(viewHolder);
	}
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-to-refresh resets to page 1, so the result replaces the list.
		Page = 1;
		getData();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Load-more keeps the current Page, which already points past the last page shown.
		getData();
		return true;
	}
	
	private void getData() {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// Message 1 is sent before 2, so loading states end before the error state is shown.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		}else{
			BaseApi.getGoodsRackAll(UserManager.getUserID(), State,Page + "",Pagesize + "", new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
					if (!response.isCode()) {
						handler.sendEmptyMessage(2);
						ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
						return;
					}
					MyShelves clazz1 = MyShelves.getclazz1(response.getContent());
					// An empty result covers a null object, a null result list and an empty result
					// list alike.
					if (clazz1 == null || clazz1.getResultList() == null || clazz1.getResultList().size() <= 0) {						
						handler.sendEmptyMessage(3);
					}else{
						// The server time is updated only when the page has rows.
						ServerTime = clazz1.getServerTime();
						handler.obtainMessage(4,clazz1.getResultList()).sendToTarget();;
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGoodsRackAll"));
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
	 * Mode 1 is failure and mode 2 is no data. Either one changes the empty view only on page 1,
	 * so a failed or empty load-more keeps existing rows and shows only a toast for no data.
	 */
	private void getemptyview(int i) {
		if (i == 1) {
			if (Page == 1) {				
				ev.setErrState2();			
			}
		}else if (i == 2) {
			if (Page == 1) {
				// Old rows are cleared before the empty state so a refresh that returns nothing
				// leaves no stale entries.
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState2();
			}else{
				ToastUtils.showShort("没有数据啦");
			}
		}
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Messages are dropped once the host activity is finishing.
			if (activity.isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case 1:
				loadingDailog.diss();
				refresh.endRefreshing();
				// Both refresh and load-more are ended, because either gesture may have started
				// the request.
				refresh.endLoadingMore();
				break;
			case 2://没网或请求失败
				getemptyview(1);
				break;
			case 3://没数据
				getemptyview(2);
				break;
			case 4:
				List<MyShelves.Shelves> shelves = (List<MyShelves.Shelves>) msg.obj;
				ev.setVisible(false);
				if (Page == 1) {					
					list.clear();
				}
				list.addAll(shelves);
				adapter.notifyDataSetChanged();
				// Page is incremented only after rows are shown; a first load at Page 1 leaves
				// Page at 2.
				Page ++;
				break;
			case 8://从第一页重新加载list
				// Reloads page 1 without showing the dialog, unlike message 9.
				Page = 1;
				getData();
				break;
			case 9:					
				// After the view exists, every visibility message reloads from page 1 with the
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
		if (activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// Unlike the rent list, this reload for request 1 shows no loading dialog.
				Page = 1;
				getData();				
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages, including any posted through the adapter, are removed so none reach
		// views after destruction.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {		
			// Visibility posts message 9 rather than loading directly. The analytics page name
			// ends in the flag, for example "MyShelvesFragment2".
			handler.sendEmptyMessage(9);
			MobclickAgent.onPageStart("MyShelvesFragment"+flag);
		}else{
			MobclickAgent.onPageEnd("MyShelvesFragment"+flag);
		}
	}
}

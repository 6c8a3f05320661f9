/*
 * Shows a paged list of income log entries for the current user, optionally limited to a start and
 * end time, with pull-to-refresh and load-more. Every request goes through getData, whose network
 * callbacks only post numbered messages to handler. Handler then stops the loading indicators,
 * shows the error or empty state, or fills list and advances Page. Page, the saved time range and
 * list are shared between the refresh callbacks and handler. Each loaded first page, appended page
 * or empty first page broadcasts a money total with type "1".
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
import cc.mellanor.activity.HistoryIncomeActivity;
import cc.mellanor.adapter.HistoryRentAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.IncomeItemData;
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

/**
 * @summary 历史收入租金界面
 */
public class HistoryRentFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	@ViewInject(R.id.listView)
	private ListView listView;
	private HistoryRentAdapter adapter;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	/**
	 * Backing list handed to the adapter once; it is cleared and refilled in place so the adapter
	 * keeps seeing the same reference.
	 */
	private List<IncomeItemData.IntoLog> list = new ArrayList<>();
	/**
	 * Next page to request; 1 means the response replaces the list. Only a non-empty page advances
	 * it, e.g. after the first ten rows Page is 2, so load-more asks for page 2.
	 */
	private int Page = 1;
	private int Pagesize = 10;
	/**
	 * Sent as the type argument of getIntoLogByUserID; empty here.
	 */
	private String Type = "";
	/**
	 * Time range of the current query, kept so refresh and load-more repeat the same filter.
	 */
	private String StartTime = "";
	private String EndTime = "";
	private CustomLoadingDailog loadingDailog;
	private EmptyView ev;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_historyrent, null);
		x.view().inject(this, view);
		initUI();
		// First load with no time limits, which also shows the loading dialog.
		getChooseTime("", "");
		return view;
	}

	private void initUI() {
		loadingDailog = new CustomLoadingDailog(activity);
		ev = new EmptyView(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getChooseTime("", "");
			}

		});
		// The empty view is added to the list's parent so setEmptyView can show it in place of the
		// list when the adapter has no rows.
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		((ViewGroup) listView.getParent()).addView(ev.getView());
		listView.setEmptyView(ev.getView());
		adapter = new HistoryRentAdapter(activity, list, 1);
		listView.setAdapter(adapter);
		refresh.setDelegate(this);
		refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-down restarts at the first page with the saved range, so the response replaces the
		// rows.
		Page = 1;
		getData(StartTime, EndTime);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Page is left unchanged, so this asks for the page after the last non-empty one.
		// Returning true keeps the layout in its loading-more state until handler calls
		// endLoadingMore.
		getData(StartTime, EndTime);
		return true;
	}

	/**
	 * Starts a new query for a time range at page 1. The loading dialog shown here is dismissed
	 * only by handler message 1.
	 */
	public void getChooseTime(String startTime, String endtime) {
		loadingDailog.show();
		Page = 1;
		getData(startTime, endtime);
	}

	private void getData(String startTime, String endtime) {
		// Only a first-page request records the range. Load-more calls pass the saved values back
		// in, so the filter stays the same across pages.
		if (Page == 1) {
			StartTime = startTime;
			EndTime = endtime;
		}
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// With no connection, message 1 still stops the dialog and spinners, then message 2
			// shows the error state if nothing is loaded yet.
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getIntoLogByUserID(UserManager.getUserID(), Type, startTime, endtime, "" + Page, "" + Pagesize, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// Sent before the body is checked so the indicators stop for every server
					// reply.
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						handler.sendEmptyMessage(2);
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						String data = baseResponse.getContent();
						IncomeItemData item = IncomeItemData.getclazz1(data);
						// A null parse, a null list or zero rows all count as empty (message 3).
						// Only a non-empty page goes to message 4, with the parsed item as obj.
						if (item == null || item.getHistoryIntoLog() == null || item.getHistoryIntoLog().size() <= 0) {
							handler.sendEmptyMessage(3);
						} else {
							handler.obtainMessage(4, item).sendToTarget();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Logs a network-failure analytics event tagged "GetIntoLogByUserID".
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetIntoLogByUserID"));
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
	 * State 1 is a failure and state 2 is an empty page. A failure shows the error state only on
	 * the first page, so rows already loaded stay visible when load-more fails. An empty first
	 * page clears stale rows and broadcasts "0.00". An empty later page only shows a toast, and
	 * Page stays put, so the next load-more asks for the same page again.
	 */
	private void getemptyview(int state) {
		if (state == 1) {
			if (Page == 1) {
				ev.setErrState();
			}
		} else if (state == 2) {
			if (Page == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState();
				getBroadcast("0.00");
			} else {
				ToastUtils.showShort("没有数据啦");
			}
		}

	}

	/**
	 * Sends the total to receivers of HistoryIncomeActivity.Message. The type extra is "1" here
	 * and "2" in HistoryYajinFragment.
	 */
	private void getBroadcast(String money) {
		Intent intent = new Intent();
		intent.setAction(HistoryIncomeActivity.Message);
		intent.putExtra("Money", money);
		intent.putExtra("type", "1");
		activity.sendBroadcast(intent);
	}

	/**
	 * Codes: 1 stops the indicators, 2 is a failure, 3 is an empty page, 4 carries an
	 * IncomeItemData in obj. Messages are ignored once the activity is finishing.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (!activity.isFinishing()) {
				switch (msg.what) {
					case 1:
						loadingDailog.diss();
						refresh.endRefreshing();
						refresh.endLoadingMore();
						break;
					case 2:
						getemptyview(1);
						break;
					case 3:
						getemptyview(2);
						break;
					case 4:
						IncomeItemData item = (IncomeItemData) msg.obj;
						ev.setVisible(false);
						if (Page == 1) {
							list.clear();
						}
						list.addAll(item.getHistoryIntoLog());
						adapter.notifyDataSetChanged();
						// Incremented only after rows are appended, so the Page == 1 checks in
						// getemptyview still mean that nothing has been loaded yet.
						Page++;
						// An empty money count is broadcast as "0.00".
						getBroadcast(TextUtils.isEmpty(item.getMoneyCount()) ? "0.00" : item.getMoneyCount());
						break;
				}
			}
			// Returning false lets Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none reach the views after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page-time analytics.
		MobclickAgent.onPageStart("HistoryRentFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoryRentFragment");
	}

}

/*
 * Shows a paged list of income log entries for the current user, requested with type "1" and an
 * optional start and end time, with pull-to-refresh and load-more. getChooseTime saves the time
 * range and restarts at page 1. Refresh and load-more reuse that range through getData. Network
 * callbacks only post numbered messages to handler, which stops the indicators, shows the error or
 * empty state, or appends rows and advances Page. Each loaded first page, appended page or empty
 * first page broadcasts a money total with type "2".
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
 * @summary 历史押金Fragment
 */
public class HistoryYajinFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

	@ViewInject(R.id.listView)
	private ListView listView;
	private HistoryRentAdapter adapter;
	@ViewInject(R.id.refresh)
	private BGARefreshLayout refresh;
	/**
	 * Backing list handed to the adapter once; it is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private List<IncomeItemData.IntoLog> list = new ArrayList<>();
	/**
	 * Next page to request. Only a non-empty page advances it, e.g. 1 becomes 2 after the first
	 * ten rows arrive. An empty or failed page leaves it unchanged.
	 */
	private int Page = 1;
	private int Pagesize = 10;
	/**
	 * Sent as the type argument of getIntoLogByUserID.
	 */
	private String Type = "1";
	/**
	 * Range set by the last getChooseTime call, reused by refresh and load-more.
	 */
	private String chosenStartTime = "";
	private String chosenEndTime = "";
	private CustomLoadingDailog loadingDailog;
	private EmptyView ev;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_historyyajin, null);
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
		adapter = new HistoryRentAdapter(activity, list, 2);
		listView.setAdapter(adapter);
		refresh.setDelegate(this);
		refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Pull-down restarts at page 1 with the saved range, so the response replaces the rows.
		Page = 1;
		getData(chosenStartTime, chosenEndTime);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Page is left unchanged, so this asks for the next page not yet loaded. Returning true
		// keeps the layout in its loading-more state until handler calls endLoadingMore.
		getData(chosenStartTime, chosenEndTime);
		return true;
	}

	/**
	 * The range is saved before the request, so later refresh and load-more calls keep this
	 * filter. The dialog is dismissed only by handler message 1.
	 */
	public void getChooseTime(String startTime, String endtime) {
		loadingDailog.show();
		chosenStartTime = startTime;
		chosenEndTime = endtime;
		Page = 1;
		getData(startTime, endtime);
	}

	private void getData(String startTime, String endtime) {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// With no connection, both messages are still sent: 2 shows the error state if Page is
			// 1, and 1 stops the dialog and spinners.
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(1);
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
						// Only a non-empty page goes to message 4 with the parsed item.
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
	 * State 1 is a failure and shows the error state only when nothing is loaded yet, so visible
	 * rows survive a failed load-more. State 2 is an empty page. On page 1 it clears stale rows
	 * and broadcasts "0.00". On a later page it only shows a toast.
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
	 * Sends the total to receivers of HistoryIncomeActivity.Message with the type extra "2".
	 */
	private void getBroadcast(String money) {
		Intent intent = new Intent();
		intent.setAction(HistoryIncomeActivity.Message);
		intent.putExtra("Money", money);
		intent.putExtra("type", "2");
		activity.sendBroadcast(intent);
	}

	/**
	 * Codes: 1 stops the indicators, 2 is a failure, 3 is an empty page, 4 carries an
	 * IncomeItemData in obj. Nothing is done once the activity is finishing.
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
						// Page 1 replaces the rows; later pages are appended after the existing
						// ones.
						if (Page == 1) {
							list.clear();
						}
						list.addAll(item.getHistoryIntoLog());
						adapter.notifyDataSetChanged();
						// Advanced only after rows are added, so Page == 1 in getemptyview still
						// means nothing has been loaded.
						Page++;
						// An empty money count is broadcast as "0.00".
						getBroadcast(TextUtils.isEmpty(item.getMoneyCount()) ? "0.00" : item.getMoneyCount());
						break;
				}
			}
			return false;
		}
	});

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears pending messages so none touch the views after destruction.
		handler.removeCallbacksAndMessages(null);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page-time analytics.
		MobclickAgent.onPageStart("HistoryYajinFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HistoryYajinFragment");
	}
}

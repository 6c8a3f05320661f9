/*
 * Binds a list of rental orders to list rows. For each row it picks labels, buttons and account or
 * password blocks from the order-state code, and wires the row buttons to copy, complaint,
 * re-rent, pay and evaluate flows. getView renders each row and sets click listeners. Those
 * listeners open confirmation or option dialogs, or start activities for result with request code
 * 1. Withdrawing a complaint goes through getCancel, whose network callback posts a message to the
 * handler. The handler then removes that order from the list passed to the constructor and
 * refreshes the adapter.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.AgainRentActivity;
import cc.mellanor.activity.ComplaintActivity;
import cc.mellanor.activity.EvaluateActivity;
import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.activity.PayAndKimsActivity;
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.activity.SelGameActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.RentProduct;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.MyRentDialog;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.TextsUtils;
import cc.mellanor.utils.TousuDialog;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter over the caller's list of RentProduct orders. The list is held by reference, so rows
 * removed here also disappear from the caller's list.
 */
public class MyrentAdapter extends BaseAdapter {

	/**
	 * getCount treats a null list as empty, but getItem, getView and getCancel index into it
	 * directly, so they need a non-null list.
	 */
	private List<RentProduct> list = null;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call. The click listeners capture the row's item and position,
	 * never this field.
	 */
	private ViewHolder holder;
	private Activity activity;
	//密钥
	private String key = TaldabexMD5.getMD5UpperCaseStr("123456");
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs the
	 * adapter, and every list removal runs there. Message what 1 carries the RentProduct to drop.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Once the activity is finishing, the removal is skipped and the list stays as it was.
			if (activity.isFinishing()) {
				return false;
			}
			if (msg.what == 1) {
				// msg.obj is typed Object, so this calls remove(Object) and drops the first equal
				// element rather than an index. The row removed is the one captured when the
				// request was sent, even if positions shifted meanwhile.
				list.remove(msg.obj);
				notifyDataSetChanged();
			}
			return false;
		}
	});

	public MyrentAdapter(Activity activity, List<RentProduct> list) {
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that every click listener below acts on this row's order, not on whatever later
		// reuses the view.
		final RentProduct item = list.get(position);
		holder = null;
		// Standard view recycling: a new row is inflated and its ViewHolder fields are filled by
		// xUtils injection from the @ViewInject ids; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myrent, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// State 3 is the active rental. The complaint label is hidden when the current user
		// created the product and shown to everyone else; it is the only branch that sets
		// states_tv visibility. States other than 3, 5, 6, 7 and 8 change nothing here, so those
		// rows keep whatever texts and visibilities the recycled view last had.
		if (TextUtils.equals(item.getOrderStates(), "3")) {
			if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
				holder.states_tv.setVisibility(View.GONE);
			} else {
				holder.states_tv.setVisibility(View.VISIBLE);
			}

			holder.states_tv.setText("投诉");
			holder.operation_tv.setVisibility(View.VISIBLE);
			holder.operation_tv.setText("更多");
			holder.remaining_time_tv.setVisibility(View.VISIBLE);
			getZuhaoTime(holder.remaining_time_tv, item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength());
			// Game type 2 shows the account and password rows and hides shanghaoma_ll. Any other
			// type shows shanghaoma_ll and hides account and password. shanghao_number_ll is
			// visible in both cases.
			if(TextUtils.equals(item.getGameType(), "2")){
				holder.zhanghao_ll.setVisibility(View.VISIBLE);
				holder.mima_ll.setVisibility(View.VISIBLE);
				holder.shanghaoma_ll.setVisibility(View.GONE);
				holder.shanghao_number_ll.setVisibility(View.VISIBLE);
			}else{
				holder.shanghaoma_ll.setVisibility(View.VISIBLE);
				holder.shanghao_number_ll.setVisibility(View.VISIBLE);
				holder.zhanghao_ll.setVisibility(View.GONE);
				holder.mima_ll.setVisibility(View.GONE);
			}
		} else if (TextUtils.equals(item.getOrderStates(), "6")) {// 租号完成
			holder.states_tv.setText("租号完成");
			holder.operation_tv.setVisibility(View.VISIBLE);
			holder.operation_tv.setText("再租一次");
			holder.remaining_time_tv.setVisibility(View.GONE);
			holder.shanghao_number_ll.setVisibility(View.GONE);
			holder.zhanghao_ll.setVisibility(View.GONE);
			holder.mima_ll.setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getOrderStates(), "8")) {// "已投诉"
			holder.states_tv.setText("投诉中");
			holder.operation_tv.setVisibility(View.VISIBLE);
			holder.operation_tv.setText("更多");
			holder.remaining_time_tv.setVisibility(View.GONE);
			holder.shanghao_number_ll.setVisibility(View.GONE);
			holder.zhanghao_ll.setVisibility(View.GONE);
			holder.mima_ll.setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getOrderStates(), "5")) {// "待评价"
			holder.states_tv.setText("待评价");
			holder.operation_tv.setVisibility(View.VISIBLE);
			holder.operation_tv.setText("更多");
			holder.remaining_time_tv.setVisibility(View.GONE);
			holder.shanghao_number_ll.setVisibility(View.GONE);
			holder.zhanghao_ll.setVisibility(View.GONE);
			holder.mima_ll.setVisibility(View.GONE);
		} else if (TextUtils.equals(item.getOrderStates(), "7")) {// 退单
			holder.states_tv.setText("退单");
			// A refunded order gets no operation button, so its click handler below cannot fire
			// for state 7.
			holder.operation_tv.setVisibility(View.GONE);
			holder.operation_tv.setText("退单");
			holder.remaining_time_tv.setVisibility(View.GONE);
			holder.shanghao_number_ll.setVisibility(View.GONE);
			holder.zhanghao_ll.setVisibility(View.GONE);
			holder.mima_ll.setVisibility(View.GONE);
		}
		// The account block is hidden in every state.
		holder.account_ll.setVisibility(View.GONE);
		holder.zhanghao_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
		if (!TextUtils.isEmpty(item.getProductPassWord())) {
			// The stored password is AES-encrypted and is decrypted with the adapter key on every
			// bind. The plain text is only placed in mima_tv, whose row is shown just for state 3
			// with game type 2.
			final String st = AES.decrypt(item.getProductPassWord().toString().trim(), key);
			holder.mima_tv.setText(st);
		} else {
			holder.mima_tv.setText("");
		}
		
		holder.ordernumber_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());
		holder.serial_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "" : item.getProductNumber());
		holder.title_tv.setText(TextUtils.isEmpty(item.getDescription())?"":TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
		holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber())?"":item.getAccountNumber());
		holder.area_clothing_tv.setText(TextUtils.isEmpty(item.getGameClassName())?"":item.getGameClassName());
		// The price shown is the rent part, the payable amount minus the deposit: ShouldRMB 25
		// with Bail 20 shows 5元.
		holder.price_tv.setText(DoubleUtils.sub(item.getShouldRMB(), item.getBail())+"元");
		// deposit_tv receives the rental length in hours, and browse_number_tv receives the
		// deposit, defaulting to 0元 when it is empty.
		holder.deposit_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength())?"":item.getOrderTimeLength() + "小时");
		holder.browse_number_tv.setText(TextUtils.isEmpty(item.getBail())?"0元":item.getBail() + "元");
		holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderNumber())?"":item.getOrderNumber());
		
		// Bail type 0, 1 and 2 get a bracketed deposit status. Type -1, any other value or null
		// clears the label, so recycled rows never keep a stale status.
		if (TextUtils.equals(item.getBailType(), "0")) {// 0 已扣 1 已退
			holder.margin_statue_tv.setText("(已扣)");
		}else if (TextUtils.equals(item.getBailType(), "1")) {
			holder.margin_statue_tv.setText("(已退)");
		}else if (TextUtils.equals(item.getBailType(), "2")) {
			holder.margin_statue_tv.setText("(未退)");
		}else if (TextUtils.equals(item.getBailType(), "-1")) {
			holder.margin_statue_tv.setText("");
			
		} else {
			holder.margin_statue_tv.setText("");
		}
		
		if (!TextUtils.isEmpty(item.getCreateDate())) {// 创建时间
			// The server timestamp's 'T' separator becomes two spaces and everything from the
			// first dot (fractional seconds) is dropped. When the date is empty the text is left
			// as the recycled view had it.
			String[] times = item.getCreateDate().replace("T", "  ").split("\\.");
			String CreateTime = times[0];
			holder.order_time_tv.setText(CreateTime);
		}
		
		// Copies the order number to the clipboard through CopyAndPaste.
		holder.copy_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CopyAndPaste.Copy(item.getOrderNumber(), activity);
			}
		});
		holder.zh_copy_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CopyAndPaste.Copy(item.getAccountNumber(), activity);
			}
		});
		holder.mima_copy_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrypts again at click time instead of reading mima_tv, so the plain-text
				// password goes to the clipboard.
				String st = AES.decrypt(item.getProductPassWord().toString().trim(), key);
				CopyAndPaste.Copy(st, activity);
			}
		});
		// The status label reacts only in state 3 (complaint warning dialog) and state 5
		// (evaluation screen); in other states a tap does nothing.
		holder.states_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.equals(item.getOrderStates(), "3")) {
					getDialog(item);
				} else if (TextUtils.equals(item.getOrderStates(), "5")) {// 待评价: 去评价
					Intent intent = new Intent(activity, EvaluateActivity.class);
					intent.putExtra("OrderformID", item.getOrderformID());
					activity.startActivityForResult(intent, 1);
				}
			}
		});

		holder.operation_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// State 8 is an open complaint. The person who filed it gets show_02 with two
				// options, view and withdraw; anyone else gets show_01 with view only.
				if (TextUtils.equals(item.getOrderStates(), "8")) {
					if (TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
						TousuDialog myfoucsEtDialog = new TousuDialog(activity);
						myfoucsEtDialog.show_02(1, new TousuDialog.OnItemClickListener() {
							@Override
							public void onItemClickListener(int postion, View view) {
								switch (postion) {
								case 0:
									// Opens the complaint-progress view for this order, tagged
									// with the Myrent source page and type values the target
									// screen reads.
									Intent intent = new Intent(activity, PlayerLookActivity.class);
									intent.putExtra("WherePager", "Myrent");
									intent.putExtra("orderNo", item.getOrderformID());
									intent.putExtra("OrderType", item.getOrderType());
									intent.putExtra("Type", "1");
									intent.putExtra("TS_Type", 1);
									activity.startActivityForResult(intent, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
									break;
								case 1:
									// position is the getView position captured at bind time;
									// getCancel looks the row up again by this index.
									getCx_Dialog(item, position);
									break;
								}
							}
						});
					} else {
						TousuDialog myfoucsEtDialog = new TousuDialog(activity);
						myfoucsEtDialog.show_01(1, new TousuDialog.OnItemClickListener() {
							@Override
							public void onItemClickListener(int postion, View view) {
								switch (postion) {
								case 0:
									Intent intent = new Intent(activity, PlayerLookActivity.class);
									intent.putExtra("WherePager", "Myrent");
									intent.putExtra("orderNo", item.getOrderformID());
									intent.putExtra("OrderType", item.getOrderType());
									intent.putExtra("Type", "1");
									intent.putExtra("TS_Type", 1);
									activity.startActivityForResult(intent, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
									break;
								}
							}
						});
					}
				} else if (TextUtils.equals(item.getOrderStates(), "6")) {
					// For a finished rental, product states 2, 4 and 5 open that product's detail
					// page; any other product state opens the general re-rent screen without
					// passing a product.
					if (TextUtils.equals(item.getProductStates(), "2") || TextUtils.equals(item.getProductStates(), "4")
							|| TextUtils.equals(item.getProductStates(), "5")) {
						Intent intent = new Intent(activity, GoodDetailsActivity.class);
						intent.putExtra("GoodId", item.getProductID());
						BackUtils.startActivity(activity,intent);
					}else{
						Intent intent = new Intent(activity,AgainRentActivity.class);
						BackUtils.startActivity(activity,intent);
					}

				} else if (TextUtils.equals(item.getOrderStates(), "5")) {
					// Pending evaluation: the option dialog is shown in mode 5, and its only
					// handled choice, 0, opens the product detail page.
					TousuDialog myfoucsEtDialog = new TousuDialog(activity);
					myfoucsEtDialog.show_01(5, new TousuDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int postion, View view) {
							switch (postion) {
							case 0:
								Intent intent = new Intent(activity, GoodDetailsActivity.class);
								intent.putExtra("GoodId", item.getProductID());
								BackUtils.startActivity(activity,intent);
								break;
							}
						}
					});
				} else {

					// All remaining states with a visible button reach here, in practice state 3
					// and states not matched in the binding above. MyRentDialog receives the state
					// and product creator to decide its options; only choices 2 and 3 are handled.
					MyRentDialog dialog = new MyRentDialog(activity, item.getOrderStates(),
							item.getProductCreateUser());
					dialog.show(new MyRentDialog.OnItemClickListener() {
						@Override
						public void onItemClickListener(int postion, View view) {
							switch (postion) {
							case 2:
								if (TextUtils.equals(item.getOrderStates(), "3")) {
									Intent intent = new Intent(activity, SelGameActivity.class);
									intent.putExtra("WherePage", "OrderList");
									intent.putExtra("GoodId", item.getProductID());
									intent.putExtra("OrderId", item.getOrderformID());
									activity.startActivityForResult(intent, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
								} else if (TextUtils.equals(item.getOrderStates(), "2")) {// 跳到付款并交押金页面
									Intent intent = new Intent(activity, PayAndKimsActivity.class);
									intent.putExtra("WherePage", "OrderList");
									intent.putExtra("OrderId", item.getOrderformID());
									intent.putExtra("Index", position);
									intent.putExtra("OrderName", item.getProductName());
									// Double.parseDouble throws NumberFormatException on an empty
									// or non-numeric ShouldRMB or Bail, so both must be numeric
									// strings for this path.
									intent.putExtra("Price", Double.parseDouble(item.getShouldRMB()));
									intent.putExtra("ProductType", item.getProductType());
									intent.putExtra("RentMoney", DoubleUtils.sub(item.getShouldRMB(), item.getBail()));
									intent.putExtra("MarginPrice", Double.parseDouble(item.getBail()));
									activity.startActivityForResult(intent, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
								}
								break;
							// Choice 3 goes through the same complaint warning dialog as tapping
							// the state-3 status label.
							case 3:// 投诉
								getDialog(item);
								break;
							}
						}
					});
				}

			}
		});

		return convertView;

	}

	/**
	 * 付款剩余时间：下单时间+30分钟-服务器时间
	 */
	private void getOrderTime(final TextView txt, String creattime, String nowtime) {
		// Both times are required; with either empty the text view is left untouched.
		if (TextUtils.isEmpty(creattime) || TextUtils.isEmpty(nowtime)) {
			return;
		}

		String updata = creattime.replace("T", "  ").split("\\.")[0];
		String orderdata = nowtime.replace("T", "  ").split("\\.")[0];

		// The payment window is fixed at 30 minutes from order creation, measured against server
		// time rather than the device clock.
		int time = 30;// 分钟

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(updata);
			Date d2 = df.parse(orderdata);
			// Cast to long before multiplying so the millisecond product is computed in 64 bits.
			long t = (long) time * 60 * 1000;
			long t1 = d1.getTime() + t;
			long t2 = d2.getTime();

			long data = t1 - t2;
			if (data > 0) {
				// Splits the remaining milliseconds into hours, minutes and seconds: 3,723,000 ms
				// gives hour 1, min 62 - 60 = 2, s 3723 - 3600 - 120 = 3.
				long hour = data / (1000 * 60 * 60);

				long min = data / (1000 * 60) - 60 * hour;

				long s = data / 1000 - 60 * hour * 60 - min * 60;

				// Hours are omitted, which only matters if the server time is earlier than
				// creation.
				txt.setText("剩余付款时间:   " + min + "分" + s + "秒");
			} else {
				// An expired window, or exactly zero left, shows a fixed zero countdown.
				txt.setText("剩余付款时间:   0分0秒");
			}

		} catch (ParseException e) {
			// A parse failure leaves the text unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * 租号剩余时间
	 * @param txt
	 * @param creattime
	 * @param nowtime
	 * @param count
	 */
	private void getZuhaoTime(final TextView txt, String creattime, String nowtime,  String count) {
		// Returns without touching the view when any input is empty, so a recycled row keeps its
		// previous countdown text.
		if (TextUtils.isEmpty(creattime) || TextUtils.isEmpty(nowtime)|| TextUtils.isEmpty(count)) {
			return;
		}

		// The order's update time, not its creation time, is the start of the rental.
		String updata = creattime.replace("T", "  ").split("\\.")[0];
		String orderdata = nowtime.replace("T", "  ").split("\\.")[0];

		// parseInt throws NumberFormatException for a non-integer length such as 1.5; only
		// ParseException is caught below.
		int time = Integer.parseInt(count);// 小时

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(updata);
			Date d2 = df.parse(orderdata);
			// Computed as long, because hours * 3,600,000 overflows int above 596 hours.
			long t =  (long) time * 60 * 60 * 1000;
			// Five minutes are added on top of the rental length: started at 10:00:00 for 2 hours,
			// with the server at 11:00:00, the end is 12:05:00 and the text reads 1小时5分0秒.
			long t3 = 300000;//5分钟
			long t1 = d1.getTime() + t + t3;
			long t2 = d2.getTime();

			long data = t1 - t2;
			if (data > 0) {
				long hour = data / (1000 * 60 * 60);

				long min = data / (1000 * 60) - 60 * hour;

				long s = data / 1000 - 60 * hour * 60 - min * 60;

				txt.setText("剩余租号时间: " + hour + "小时" + min + "分" + s + "秒");
			} else {
				// At or past the end the text shows zero minutes and seconds without an hour part.
				txt.setText("剩余租号时间:  0分0秒");
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Signs the complaint-withdrawal request over the same order number, complainer id and sys
	 * value that getCancel sends, so those three must stay identical in both places. The signature
	 * is written to the error log.
	 */
	private String getGSign(String OrderNo, String ComplainUserID) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderno", OrderNo);
		map.put("complainuserid", ComplainUserID);
		map.put("sys", "android");
		String sign = MapUtils.getmap(map);
		Log.e("Gsign", sign);
		return sign;
	}
	/**
	 * 撤销投诉
	 */
	private void getCancel(String OrderNo, String ComplainUserID, final int position) {
		// The row object is captured before the request, so the later removal targets this order
		// even if the list shifts while the call is in flight.
		final RentProduct row = list.get(position);
		// Without a connection only a toast is shown and no request is made.
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {

			BaseApi.getClearComplain(OrderNo, ComplainUserID, "android", getGSign(OrderNo, ComplainUserID), new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					// A failed code shows the server message, or a generic busy message when the
					// server sent none.
					if (!baseResponse.isCode()) //error
					{
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						// Removal is handed to the handler rather than done here, so the list
						// change and notifyDataSetChanged run on the handler's thread and respect
						// its finishing check.
						handler.obtainMessage(1, row).sendToTarget();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Network errors also record an analytics event tagged ClearComplain.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ClearComplain"));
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
	 * Yes/no confirmation for withdrawing a complaint, which the message says cannot be filed
	 * again. It is not cancelable, so only its two buttons close it.
	 */
	private void getCx_Dialog(final RentProduct item, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();

		// The custom layout is set after show(), because showing the AlertDialog installs its own
		// content first and this call then replaces it.
		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

		msg_tv.setText("撤销投诉后不能再投诉,您确定要撤销投诉吗?");
		ok.setText("是");
		cancel.setText("否");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the request starts, so repeated taps cannot send
				// a second withdrawal from this dialog.
				getCancel(item.getOrderformID(), item.getComplainUser(), position);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Warns against malicious complaints before opening the complaint form. It is not cancelable,
	 * so the user must choose proceed or cancel.
	 */
	private void getDialog(final RentProduct item) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);

		msg_tv.setText("尊敬的用户您好,请不要恶意投诉噢,否则可能影响您在租号平台的使用,感谢您的支持!");
		ok.setText("去投诉");
		cancel.setText("算了吧");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Opens the complaint form for this order with request code 1, so the hosting
				// activity's result handler sees its outcome.
				Intent intent = new Intent(activity, ComplaintActivity.class);
				intent.putExtra("WherePager", "TS");
				intent.putExtra("Type", "1");
				intent.putExtra("OrderformID", item.getOrderformID());
				intent.putExtra("OrderType", item.getOrderType());
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Row view cache filled by xUtils field injection. Each field's layout id must exist in
	 * item_myrent for injection to find its view.
	 */
	class ViewHolder {

		@ViewInject(R.id.operation_tv)
		private TextView operation_tv;
		@ViewInject(R.id.states_tv)
		private TextView states_tv;
		@ViewInject(R.id.remaining_time_tv)
		private TextView remaining_time_tv;
		@ViewInject(R.id.ordernumber_tv)
		private TextView ordernumber_tv;
		@ViewInject(R.id.serial_number_tv)
		private TextView serial_number_tv;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.buy_number_tv)
		private TextView buy_number_tv;
		@ViewInject(R.id.area_clothing_tv)
		private TextView area_clothing_tv;
		@ViewInject(R.id.price_tv)
		private TextView price_tv;
		@ViewInject(R.id.deposit_tv)
		private TextView deposit_tv;
		@ViewInject(R.id.browse_number_tv)
		private TextView browse_number_tv;
		@ViewInject(R.id.order_number_tv)
		private TextView order_number_tv;
		@ViewInject(R.id.order_time_tv)
		private TextView order_time_tv;
		@ViewInject(R.id.margin_statue_tv)
		private TextView margin_statue_tv;
		@ViewInject(R.id.copy_tv)
		private TextView copy_tv;

		@ViewInject(R.id.account_ll)
		private LinearLayout account_ll;
		@ViewInject(R.id.account_tv)
		private TextView account_tv;
		
		@ViewInject(R.id.shanghao_number_ll)
		private LinearLayout shanghao_number_ll;
		
		@ViewInject(R.id.zhanghao_ll)
		private LinearLayout zhanghao_ll;
		@ViewInject(R.id.zhanghao_tv)
		private TextView zhanghao_tv;
		@ViewInject(R.id.zh_copy_tv)
		private TextView zh_copy_tv;
		
		@ViewInject(R.id.mima_ll)
		private LinearLayout mima_ll;
		
		@ViewInject(R.id.mima_tv)
		private TextView mima_tv;
		@ViewInject(R.id.mima_copy_tv)
		private TextView mima_copy_tv;
		@ViewInject(R.id.shanghaoma_ll)
		private LinearLayout shanghaoma_ll;
	}

}

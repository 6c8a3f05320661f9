/*
 * Shows the user's shelf entries in a list row and handles binding, unbinding and renewal from
 * each row. getView sets the status badge and buttons from the item's state string, and fills a
 * countdown from the shared MyShelvesFragment.ServerTime to the item's end time. The bind button
 * starts BandShelvesActivity. The unbind button opens a menu that leads either to a confirmation
 * dialog and UnbindGoodsRack, or to XuMaiDialog. Each unbind path shows a loading dialog first,
 * and the private handler closes it when message 1 arrives.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.BandShelvesActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.fragment.MyShelvesFragment;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.MyShelves;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.RentGoodsDialog;
import cc.mellanor.utils.XuMaiDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesAdapter extends BaseAdapter{

	/**
	 * Backing list, shared with the caller. getCount treats null as empty, but getItem and getView
	 * index into it directly.
	 */
	private List<MyShelves.Shelves> list = null;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	
	public MyShelvesAdapter(Activity activity, List<MyShelves.Shelves> list, Handler handlers) {
		this.activity = activity;
		this.list = list;
		// Not used by this adapter itself; it is only passed on to XuMaiDialog when the user picks
		// renewal.
		this.handlers = handlers;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		final MyShelves.Shelves item = list.get(position);
		// Reset, then either created and injected for a new row view or read back from the
		// recycled view's tag.
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myshelves,parent,false);
			holder = new ViewHolder();
			x.view().inject(this.holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//0未启用 1已启用 2已激活 3已过期
        if(TextUtils.equals(item.getState(), "0")){
        	holder.goods_states_tv.setText("未启用");
        	holder.goods_states_tv.setBackgroundResource(R.drawable.orange_conner5);
        	holder.bangding_tv.setVisibility(View.VISIBLE);
        	holder.jiebang_tv.setVisibility(View.GONE);
        	holder.bangding_tv.setText("绑定");
        }else if(TextUtils.equals(item.getState(), "1")){
        	holder.goods_states_tv.setText("已启用");
        	holder.goods_states_tv.setBackgroundResource(R.drawable.blue_conner5);
        	holder.bangding_tv.setVisibility(View.GONE);
        	holder.jiebang_tv.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(item.getState(), "3")){
        	holder.goods_states_tv.setText("已过期");
        	holder.goods_states_tv.setBackgroundResource(R.drawable.gray_b5_conner5);
        	holder.bangding_tv.setVisibility(View.GONE);
        	holder.jiebang_tv.setVisibility(View.GONE);
        }else if(TextUtils.equals(item.getState(), "2")){
        	holder.goods_states_tv.setText("已激活");
        	holder.goods_states_tv.setBackgroundResource(R.drawable.orange_conner5);
        	holder.bangding_tv.setVisibility(View.VISIBLE);
        	holder.jiebang_tv.setVisibility(View.GONE);
        	holder.bangding_tv.setText("绑定");
        }
        
        // The countdown needs both timestamps. If either is empty the text is cleared, so a
        // recycled row does not keep another item's countdown.
        if(!TextUtils.isEmpty(MyShelvesFragment.ServerTime) && !TextUtils.isEmpty(item.getEndTime())){
        	getTime(holder.rent_type_tv,MyShelvesFragment.ServerTime,item.getEndTime());
        }else{
        	holder.rent_type_tv.setText("");
        }
        
        // Empty values show "无". By the code, start_time_tv holds the game name and end_time_tv
        // holds the rack ID, whatever the view names suggest.
        holder.goods_num_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "无" : item.getAccountNumber());
        holder.start_time_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "无" : item.getGameName());
        holder.end_time_tv.setText(TextUtils.isEmpty(item.getGoodsRackID()) ? "无" : item.getGoodsRackID());
        
        // Listeners are set again on every bind so the closures capture this position's item
        // rather than the one a recycled view last showed.
        holder.bangding_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,BandShelvesActivity.class);
				intent.putExtra("Wherepager", "MyShelvesActivity");
				intent.putExtra("GoodsRackID", item.getGoodsRackID());
				// Request code 1 is what the hosting activity receives back in its result
				// callback.
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			}
		});
        
        holder.jiebang_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu's position 0 opens the unbind confirmation. Position 1 opens
				// XuMaiDialog with the item's type, price, rack ID, sort type and the caller's
				// handler. Other positions do nothing.
				RentGoodsDialog dialog = new RentGoodsDialog(activity);
				dialog.show_huojia(new RentGoodsDialog.OnItemClickListener(){
					@Override
					public void onItemClickListener(int postion, View view) {
						if(postion == 0){
							getJB_Dialog(item);
						}else if(postion == 1){
							XuMaiDialog xuMaiDialog = new XuMaiDialog(activity);
							xuMaiDialog.show(item.getType(), item.getPrice(), item.getGoodsRackID(), item.getSortType(),handlers);
						}
					}
				});
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.goods_num_tv)
		private TextView goods_num_tv;
		@ViewInject(R.id.goods_states_tv)
		private TextView goods_states_tv;
		@ViewInject(R.id.start_time_tv)
		private TextView start_time_tv;
		@ViewInject(R.id.end_time_tv)
		private TextView end_time_tv;
		@ViewInject(R.id.rent_type_tv)
		private TextView rent_type_tv;
		@ViewInject(R.id.bangding_tv)
		private TextView bangding_tv;
		@ViewInject(R.id.jiebang_tv)
		private TextView jiebang_tv;
	}
	
	/**
	 * Builds a modal yes/no dialog that cannot be dismissed by back or an outside touch. The
	 * custom layout is put on the dialog's window after show(), and the three text views are
	 * looked up from that window.
	 */
	private void getJB_Dialog(final MyShelves.Shelves item){
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
		
		msg_tv.setText("您确定要解绑吗?");
		ok.setText("是");
		cancel.setText("否");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// The loading dialog opened here is closed only through handler message 1, which
				// UnbindGoodsRack sends on the offline, success and error paths.
				CustomLoadingDailog.show(activity);
				UnbindGoodsRack(item);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Writes the time left from start_tiem to endt_tiem into textView as days, hours, minutes and
	 * seconds. A ParseException only prints the stack trace and leaves the view's text untouched.
	 */
	private void getTime(TextView textView,String start_tiem,String endt_tiem){
		// Drops everything from the first '.' on, such as fractional seconds, and replaces the 'T'
		// separator before parsing.
		String stime = start_tiem.replace("T", "  ").split("\\.")[0];
		String etime = endt_tiem.replace("T", "  ").split("\\.")[0];
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(stime);
			Date d2 = df.parse(etime);
			long t1 = d1.getTime();
			long t2 = d2.getTime();
			long data = t2-t1;
			// An end time at or before the server time shows "0分0秒" instead of negative parts.
			if(data>0){
				// Each part subtracts the larger units already counted. For example, 90061000 ms
				// gives tian 1, hour 25-24=1, min 1501-60-1440=1 and s 90061-3600-60-86400=1, so
				// the text is "1天1时1分1秒".
				long tian = data / (24 * 60 * 60 * 1000);
				long hour = (data / (60 * 60 * 1000) - 24 * tian);
				long min = ((data / (60 * 1000)) - hour * 60 - 24 * tian * 60);
				long s = (data / 1000 - hour * 60 * 60 - min * 60 - 24 * tian * 60 * 60);
                textView.setText(""+tian+"天"+hour+"时"+min+"分"+s+"秒");
			}else{
				textView.setText("0分0秒");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the unbind request for the item's product and rack IDs. On success the item's state is
	 * set to "2" in place and the list is refreshed, which brings the bind button back for that
	 * row.
	 */
	private void UnbindGoodsRack(final MyShelves.Shelves item){
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// Also sent when offline, so the loading dialog opened before this call is closed even
			// though no request is made.
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getUnbindGoodsRack(UserManager.getUserID(),item.getProductID(),item.getGoodsRackID(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
					// A failed code shows the server message, or a generic retry text when that
					// message is empty.
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						item.setState("2");
						notifyDataSetChanged();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Logs a network-failure analytics event tagged with this operation's name.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("UnbindGoodsRack"));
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
	 * Runs on the thread that creates the adapter. Its only job is to close the loading dialog for
	 * message 1.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// Skips dismissing while the activity is finishing, so no dialog is touched after the
			// activity goes away.
			if (!activity.isFinishing()) {
				switch (msg.what) {
				case 1:
					CustomLoadingDailog.dismiss();
					break;
				}
			}
			return false;
		}
	});
	
	private Handler handlers;

}

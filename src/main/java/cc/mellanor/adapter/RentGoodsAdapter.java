/*
 * Binds each GoodsItemData in a goods list to a row of item_rentgoods. For every row it picks the
 * status badge, the badge buttons and an operations menu from the item's string fields. Row clicks
 * open RentGoodsDialog menus or the confirmation built by getDialog, and the chosen action either
 * starts another activity for a result or sends one of four server requests through BaseApi. Each
 * request captures its target item when it starts. On success its callback posts a message to
 * handler, which finds that item in list again, edits or removes it, and calls
 * notifyDataSetChanged. The list reference comes from the caller and is kept as is, so those edits
 * are seen by the caller too.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.AccountBalanceActivity;
import cc.mellanor.activity.BuyShelvesActivity;
import cc.mellanor.activity.GeneratedNumberActivity;
import cc.mellanor.activity.GoodsEditActivity;
import cc.mellanor.activity.PlacedTopActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.XianZhiActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GoodsItemData;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.RentGoodsDialog;
import cc.mellanor.utils.TextsUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentGoodsAdapter extends BaseAdapter{
	/**
	 * Shared with the caller by reference, and handler removes and edits items in it directly.
	 * When it is null, getCount reports 0, so the list view asks for no rows.
	 */
	private List<GoodsItemData> list=null;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Overwritten on each getView call with the holder of the row just bound. The bind code itself
	 * works on the local holder and the captured item.
	 */
	private ViewHolder holder;
	/**
	 * Read only when a status change succeeds. With "-1" the item's status is flipped in place and
	 * the item stays in list. With any other value the item is removed from list.
	 */
	private String Type;
	/**
	 * The activity is used to inflate rows, build dialogs, start screens for results with request
	 * code 1, and check isFinishing before handler edits list.
	 */
	public RentGoodsAdapter(Activity context,List<GoodsItemData> list,String Type){
		this.activity = context;
		this.list=list;
		this.Type=Type;
		this.mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes list directly, so a position outside 0 to getCount()-1 throws as List.get does.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever handler removes an item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)  {
		// item and position are final so the listeners attached below capture this bind's values.
		// A recycled row gets fresh listeners on its next bind, which replace these.
		final GoodsItemData item = list.get(position);
		ViewHolder holder = null;
		// A newly inflated row gets a ViewHolder that xUtils fills from the @ViewInject ids,
		// stored as the view's tag. A recycled row reuses that tag, so each view still shows the
		// previous item's state until this bind sets it again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rentgoods, parent,false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		this.holder = holder;
		/*******************商品状态**************************************************/
		if (TextUtils.equals(item.getStates(), "1")) {// 待审核
			holder.states_tv.setText("待审核");
			holder.states_tv.setBackgroundResource(R.drawable.orange_conner5);
			holder.operation_tv.setVisibility(View.GONE);
			
			holder.layout.setVisibility(View.VISIBLE);
			holder.dx_img.setVisibility(View.GONE);
						
			if (TextUtils.equals(item.getReachTime(), "允许")) {
				holder.dx_img.setVisibility(View.VISIBLE);
			} else {
				holder.dx_img.setVisibility(View.GONE);
			}
			
			/******************商品上下架条件*************************************/
			String orderCount = null;
			// A null or empty order count is read as "0". Any other value must be a decimal int
			// string, since Integer.parseInt throws NumberFormatException otherwise.
			if (TextUtils.isEmpty(item.getOrderCount())) {
				orderCount = "0";
			} else {
				orderCount = item.getOrderCount();
			}

			
			// The eight branches cover every combination of three tests: ErrorReparation equal to
			// "0", BuyCount equal to "0", and order count of at least 100000. A null field counts
			// as not equal to "0". In this block the branches reduce to simple rules: pei_tv shows
			// when ErrorReparation is not "0", huojia_tv when BuyCount is not "0", and ding_tv
			// when the count is at least 100000. two_canjiahuojia_bt shows when ErrorReparation is
			// not "0" and BuyCount is "0", and three_canjia_cuowupei_bt when ErrorReparation is
			// "0". Example: "1", "0", "250" lands in case 8.
			if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 1加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 2加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 3加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 4  加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 5   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 6   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 7   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 8   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			}
		} else if (TextUtils.equals(item.getStates(), "5")) {// 出租中
			// Status "5" gets a blue badge and hides the operations menu. Its badge rules differ
			// from the other statuses in three places: three_canjia_cuowupei_bt shows only in case
			// 1, it is hidden in cases 2 and 3, and case 4 hides the whole layout.
			holder.states_tv.setText("出租中");
			holder.states_tv.setBackgroundResource(R.drawable.blue_conner5);
			holder.operation_tv.setVisibility(View.GONE);
			
			holder.layout.setVisibility(View.VISIBLE);
			holder.dx_img.setVisibility(View.GONE);
						
			if (TextUtils.equals(item.getReachTime(), "允许")) {
				holder.dx_img.setVisibility(View.VISIBLE);
			} else {
				holder.dx_img.setVisibility(View.GONE);
			}
			
			/******************商品上下架条件*************************************/
			String orderCount = null;
			if (TextUtils.isEmpty(item.getOrderCount())) {
				orderCount = "0";
			} else {
				orderCount = item.getOrderCount();
			}

			// Cases 1 and 5 to 8 set the buttons exactly as the status "1" block does. Only cases
			// 2 to 4 differ.
			if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 1加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 2加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 3加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 4  加价+商品上下架条件+参加错误赔
				// Only layout is hidden here. The five buttons inside it keep their earlier
				// visibility, and any other case on a later bind sets them all again.
				holder.layout.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 5   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 6   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 7   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 8   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} 
		}else if (TextUtils.equals(item.getStates(), "2")) {// 上架成功
			// Status "2" gets a green badge and makes the operations menu clickable. Unlike
			// statuses "1" and "5", dx_img is not cleared first, but the ReachTime test below sets
			// it on both paths anyway.
			holder.states_tv.setText("上架成功");
			holder.states_tv.setBackgroundResource(R.drawable.green_conner5);
			holder.operation_tv.setVisibility(View.VISIBLE);
			
			holder.layout.setVisibility(View.VISIBLE);
			
			if (TextUtils.equals(item.getReachTime(), "允许")) {
				holder.dx_img.setVisibility(View.VISIBLE);
			} else {
				holder.dx_img.setVisibility(View.GONE);
			}
			
			/******************商品上下架条件*************************************/
			String orderCount = null;
			if (TextUtils.isEmpty(item.getOrderCount())) {
				orderCount = "0";
			} else {
				orderCount = item.getOrderCount();
			}

			// Same eight branches and same results as for status "1". The rules and the worked
			// example given there apply unchanged.
			if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 1加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 2加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 3加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 4  加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 5   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 6   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 7   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 8   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			}
		} else if (TextUtils.equals(item.getStates(), "0")) {// 已下架
			// Status "0" gets a gray badge and shows the operations menu. The click handler then
			// offers a status change, delete, edit and, when IsReachTime is "1", the ReachTime
			// toggle.
			holder.states_tv.setText("已下架");
			holder.states_tv.setBackgroundResource(R.drawable.gray_b5_conner5);
			holder.operation_tv.setVisibility(View.VISIBLE);
			
			holder.layout.setVisibility(View.VISIBLE);
			
			if (TextUtils.equals(item.getReachTime(), "允许")) {
				holder.dx_img.setVisibility(View.VISIBLE);
			} else {
				holder.dx_img.setVisibility(View.GONE);
			}
			
			/******************商品上下架条件*************************************/
			String orderCount = null;
			if (TextUtils.isEmpty(item.getOrderCount())) {
				orderCount = "0";
			} else {
				orderCount = item.getOrderCount();
			}

			// Identical to the status "1" badge rules, with the order count defaulting to 0 the
			// same way.
			if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 1加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 2加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 3加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 4  加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 5   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 6   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 7   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 8   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			}
		} else if (TextUtils.equals(item.getStates(), "3")) {// 未通过
			// Status "3" uses the same gray badge as status "0" and shows the operations menu. Its
			// click menu has no status-change option.
			holder.states_tv.setText("未通过");
			holder.states_tv.setBackgroundResource(R.drawable.gray_b5_conner5);
			holder.operation_tv.setVisibility(View.VISIBLE);
			
			holder.layout.setVisibility(View.VISIBLE);
			
			if (TextUtils.equals(item.getReachTime(), "允许")) {
				holder.dx_img.setVisibility(View.VISIBLE);
			} else {
				holder.dx_img.setVisibility(View.GONE);
			}
			
			/******************商品上下架条件*************************************/
			String orderCount = null;
			if (TextUtils.isEmpty(item.getOrderCount())) {
				orderCount = "0";
			} else {
				orderCount = item.getOrderCount();
			}

			// Identical to the status "1" badge rules.
			if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 1加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 2加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 3加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 4  加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.GONE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.VISIBLE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 5   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && !TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 6   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.VISIBLE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.GONE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) >= 100000) {// 7   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.VISIBLE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			} else if (!TextUtils.equals(item.getErrorReparation(), "0") && TextUtils.equals(item.getBuyCount(), "0")& Integer.parseInt(orderCount) < 100000) {// 8   加价+商品上下架条件+参加错误赔
				holder.pei_tv.setVisibility(View.VISIBLE);
				holder.huojia_tv.setVisibility(View.GONE);
				holder.ding_tv.setVisibility(View.GONE);
				holder.two_canjiahuojia_bt.setVisibility(View.VISIBLE);
				holder.three_canjia_cuowupei_bt.setVisibility(View.GONE);
			}
		}
		// Each text field shows empty text when its source is null or empty, so a recycled row
		// never keeps another item's text. Non-empty values get a unit suffix, e.g. a price of "3"
		// is shown as "3元/小时".
		holder.serial_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "": item.getProductNumber());
		// The description goes through TextsUtils.StringFilter first and then TextsUtils.ToDBC.
		// Swapping the order changes what the filter sees.
		holder.title_tv.setText(TextUtils.isEmpty(item.getDescription())?"": TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
		holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "": item.getAccountNumber());
		holder.area_clothing_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "": item.getGameClassName());
		holder.price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "": item.getPrice() + "元/小时");
		holder.deposit_tv.setText(TextUtils.isEmpty(item.getBail()) ? "": item.getBail() + "元");
		holder.browse_number_tv.setText(TextUtils.isEmpty(item.getLookNumber()) ? "": item.getLookNumber() + "次");
		// Here an empty order count shows empty text, while the badge tests above read the same
		// empty value as 0.
		holder.buy_number_tv.setText(TextUtils.isEmpty(item.getOrderCount()) ? "": item.getOrderCount() + "次");
		
		// hd_ll is shown only when IsSong is exactly "1", and song_tv is filled only then. A null,
		// empty or any other value hides it.
		if (!TextUtils.isEmpty(item.getIsSong())) {
			if (TextUtils.equals(item.getIsSong(), "1")) {
				holder.hd_ll.setVisibility(View.VISIBLE);

				holder.song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item
						.getSongStr());
			} else {
				holder.hd_ll.setVisibility(View.GONE);
			}
		} else {
			holder.hd_ll.setVisibility(View.GONE);
		}
		
		//  参加错误赔的点击事件  
		holder.three_canjia_cuowupei_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logged-in user's balance string must parse as a double. Example: "5.00"
				// opens the join confirmation, while "4.99" opens a recharge prompt whose button
				// leads to AccountBalanceActivity.
				double Balance = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
				if (Balance >= 5) {
					// Confirmation type 1 makes getDialog call getErrorR with states "1". On
					// success, handler case 2 stores ErrorReparation "1" and the badges redraw.
					getDialog(item.getProductID(), "1", position, "参加错误赔可以增加商品200次交易量,需要冻结5元", "马上加入", "我再想想", 1);
				} else {
					Intent intent = new Intent(activity, AccountBalanceActivity.class);
					LoginPrompt.getDialog(activity, "您的余额不足,请充值!", "去充值", "取消", intent);
				}
			}
		});
		
		//  参加货架的点击事件
		holder.two_canjiahuojia_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent	intent = new Intent(activity, BuyShelvesActivity.class);
				
				// Joins game name, account number and game class with slashes and skips empty
				// parts. Example: "G", "A", "C" gives "G/A/C", while "G", empty, "C" gives "G/C".
				String GameName = TextUtils.isEmpty(item.getGameName()) ?"":item.getGameName()+"/";
				String AccountNumber = TextUtils.isEmpty(item.getAccountNumber())?"":item.getAccountNumber()+"/";
				String GameClassName = TextUtils.isEmpty(item.getGameClassName())?"":item.getGameClassName();
				String Game = GameName+AccountNumber+GameClassName;
				
				intent.putExtra("Game", Game);
				intent.putExtra("ProductID", item.getProductID());
				// Request code 1 is used by every screen this adapter starts, so their results all
				// reach the hosting activity's onActivityResult with the same code.
				activity.startActivityForResult(intent, 1);
				activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
		
		
		/*******************商品上下架条件***********************************************************/
		holder.operation_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu depends first on status, then on IsReachTime being "1", then on
				// ReachTime being "允许". Statuses "1" and "5" hide this view, so their rows never
				// get here.
				if ((TextUtils.equals(item.getStates(), "0"))) {// 已下架
					if (TextUtils.equals(item.getIsReachTime(), "1")) {
						if (TextUtils.equals(item.getReachTime(), "允许")) {
							// Menu positions map as follows: 0 asks for a status change from "0",
							// 1 confirms delete, 2 opens the editor, and 3 sends "0" to switch
							// ReachTime off.
							final RentGoodsDialog dialog = new RentGoodsDialog(activity);
							dialog.show_04(2, new RentGoodsDialog.OnItemClickListener() {
								@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										// An EditState of "1" blocks the status change with a
										// toast, and no request is sent.
										if (TextUtils.equals("1", item.getEditState())) {
											ToastUtils.showShort("手游租号完成后必须修改密码后才能上架");
										} else {
											getGoodsStates("0", position);
										}
										break;
									case 1:
										// Type 2 makes getDialog call getDeleteGoods, which
										// ignores states, so it is passed empty.
										getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
										break;
									case 2:
										// GoodsEditActivity receives productID, GameID and
										// EditState and is started for a result with code 1.
										Intent intents = new Intent(activity, GoodsEditActivity.class);
										intents.putExtra("productID", item.getProductID());
										intents.putExtra("GameID", item.getGameID());
										intents.putExtra("EditState", item.getEditState());
										activity.startActivityForResult(intents, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									case 3:
										// ReachTime is currently "允许", so "0" is sent. On success
										// handler case 4 stores "不允许".
										getReachTime("0", position);
										break;
									}
								}
							});
						} else {
							// 不允许
							RentGoodsDialog dialog = new RentGoodsDialog(activity);
							// Same menu layout as the allowed case, except that position 3 sends
							// "1" to switch ReachTime on.
							dialog.show_04(1, new RentGoodsDialog.OnItemClickListener() {@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										if (TextUtils.equals("1", item.getEditState())) {
											ToastUtils.showShort("手游租号完成后必须修改密码后才能上架");
										} else {
											getGoodsStates("0", position);
										}
										break;
									case 1:
										getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
										break;
									case 2:
										Intent intents = new Intent(activity, GoodsEditActivity.class);
										intents.putExtra("productID", item.getProductID());
										intents.putExtra("GameID", item.getGameID());
										intents.putExtra("EditState", item.getEditState());
										activity.startActivityForResult(intents, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									case 3:
										// On success handler case 4 stores "允许" for this item.
										getReachTime("1", position);
										break;

									}
								}
							});
						}
					} else {//0.不允许
						RentGoodsDialog dialog = new RentGoodsDialog(activity);
						// With IsReachTime not "1" the menu has no ReachTime toggle, so only
						// positions 0 to 2 are handled.
						dialog.show_03(1, new RentGoodsDialog.OnItemClickListener() {@Override
							public void onItemClickListener(int postion, View view) {
								switch (postion) {
								case 0:
									if (TextUtils.equals("1", item.getEditState())) {
										ToastUtils.showShort("手游租号完成后必须修改密码后才能上架");
									} else {
										getGoodsStates("0", position);
									}
									break;
								case 1:
									getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
									break;
								case 2:
									Intent intents = new Intent(activity, GoodsEditActivity.class);
									intents.putExtra("productID", item.getProductID());
									intents.putExtra("GameID", item.getGameID());
									intents.putExtra("EditState", item.getEditState());
									activity.startActivityForResult(intents, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

								}
							}
						});
					}
				} else if ((TextUtils.equals(item.getStates(), "2"))) {// 上架成功
					// Same empty-to-"0" default as in getView. The string must parse as an int or
					// the click throws.
					String orderCount = null;
					if (TextUtils.isEmpty(item.getOrderCount())) {
						orderCount = "0";
					} else {
						orderCount = item.getOrderCount();
					}
					
					// Example: ErrorReparation "1" with an order count of "800" takes this branch
					// and gets the placed-top option. ErrorReparation "0", or a count of 100000 or
					// more, takes the else branch, whose menus lack it.
					if (!TextUtils.equals(item.getErrorReparation(), "0") && Integer.parseInt(orderCount) < 100000) {
						if (TextUtils.equals(item.getIsReachTime(), "1")) {
							if (TextUtils.equals(item.getReachTime(), "允许")) {
								// 3.允许且出售量小与10w
								RentGoodsDialog dialog = new RentGoodsDialog(activity);
								dialog.show_04(4, new RentGoodsDialog.OnItemClickListener() {@Override
									public void onItemClickListener(int postion, View view) {
										switch (postion) {
										case 0:
											// Sends "2" as the current status. On success, when
											// Type is "-1", handler sets this item to "0".
											// Otherwise handler drops it from list.
											getGoodsStates("2", position);
											break;
										case 1:
											Intent intent = new Intent(activity, GeneratedNumberActivity.class);
											// The whole item goes in as an extra, so GoodsItemData
											// must be Serializable or Parcelable for this putExtra
											// overload to compile.
											intent.putExtra("item", item);
											activity.startActivityForResult(intent, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 2:
											Intent intent1 = new Intent(activity, PlacedTopActivity.class);
											intent1.putExtra("item", item);
											// PlacedTopActivity gets the item plus the fixed
											// "Where" value "activity".
											intent1.putExtra("Where", "activity");
											activity.startActivityForResult(intent1, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 3:
											// ReachTime is "允许" here, so "0" is sent to turn it
											// off.
											getReachTime("0", position);
											break;
										}
									}
								});
							} else {
								// 2.不允许且出售量小与10w
								RentGoodsDialog dialog = new RentGoodsDialog(activity);
								// Same options as the allowed case, but position 3 sends "1" to
								// turn ReachTime on.
								dialog.show_04(3, new RentGoodsDialog.OnItemClickListener() {@Override
									public void onItemClickListener(int postion, View view) {
										switch (postion) {
										case 0:
											getGoodsStates("2", position);
											break;
										case 1:
											Intent intent = new Intent(activity, GeneratedNumberActivity.class);
											intent.putExtra("item", item);
											activity.startActivityForResult(intent, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 2:
											Intent intent1 = new Intent(activity, PlacedTopActivity.class);
											intent1.putExtra("item", item);
											intent1.putExtra("Where", "activity");
											activity.startActivityForResult(intent1, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 3:
											getReachTime("1", position);
											break;
										}
									}
								});
							}
						} else {
							// 4. 不允许出售量小与10w
							RentGoodsDialog dialog = new RentGoodsDialog(activity);
							// Without IsReachTime "1" there is no ReachTime toggle: positions 0 to
							// 2 cover the status change, GeneratedNumberActivity and
							// PlacedTopActivity.
							dialog.show_03(3, new RentGoodsDialog.OnItemClickListener() {@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										getGoodsStates("2", position);
										break;
									case 1:
										Intent intent = new Intent(activity, GeneratedNumberActivity.class);
										intent.putExtra("item", item);
										activity.startActivityForResult(intent, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									case 2:
										Intent intent1 = new Intent(activity, PlacedTopActivity.class);
										intent1.putExtra("item", item);
										intent1.putExtra("Where", "activity");
										activity.startActivityForResult(intent1, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;

									}
								}
							});
						}
					} else {
						if (TextUtils.equals(item.getIsReachTime(), "1")) {
							if (TextUtils.equals(item.getReachTime(), "允许")) {
								// 允许
								RentGoodsDialog dialog = new RentGoodsDialog(activity);
								// No placed-top option in this branch, so the ReachTime toggle
								// moves to position 2 and sends "0".
								dialog.show_03(5, new RentGoodsDialog.OnItemClickListener() {@Override
									public void onItemClickListener(int postion, View view) {
										switch (postion) {
										case 0:
											getGoodsStates("2", position);
											break;
										case 1:
											Intent intent = new Intent(activity, GeneratedNumberActivity.class);
											intent.putExtra("item", item);
											activity.startActivityForResult(intent, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 2:
											getReachTime("0", position);
											break;
										}
									}
								});
							} else {
								// 不允许
								RentGoodsDialog dialog = new RentGoodsDialog(activity);
								// Position 2 sends "1" here because ReachTime is not "允许".
								dialog.show_03(4, new RentGoodsDialog.OnItemClickListener() {@Override
									public void onItemClickListener(int postion, View view) {
										switch (postion) {
										case 0:
											getGoodsStates("2", position);
											break;
										case 1:
											Intent intent = new Intent(activity, GeneratedNumberActivity.class);
											intent.putExtra("item", item);
											activity.startActivityForResult(intent, 1);
											activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
											break;
										case 2:
											getReachTime("1", position);
											break;
										}
									}
								});
							}
						} else {
							RentGoodsDialog dialog = new RentGoodsDialog(activity);
							// Neither placed-top nor the ReachTime toggle is offered: only the
							// status change and GeneratedNumberActivity.
							dialog.show_02(2, new RentGoodsDialog.OnItemClickListener() {@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										getGoodsStates("2", position);
										break;
									case 1:
										Intent intent = new Intent(activity, GeneratedNumberActivity.class);
										intent.putExtra("item", item);
										activity.startActivityForResult(intent, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									}
								}
							});
						}
					}
				} else if ((TextUtils.equals(item.getStates(), "3"))) {// 未通过
					// Rejected items get no status-change option. Their menus offer delete, edit
					// and, when IsReachTime is "1", the ReachTime toggle at position 2.
					if (TextUtils.equals(item.getIsReachTime(), "1")) {
						if (TextUtils.equals(item.getReachTime(), "允许")) {
							// 1.允许不可以上架 
							RentGoodsDialog dialog = new RentGoodsDialog(activity);
							dialog.show_03(7, new RentGoodsDialog.OnItemClickListener() {@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
										break;
									case 1:
										Intent intents = new Intent(activity,GoodsEditActivity.class);
										intents.putExtra("productID", item.getProductID());
										intents.putExtra("GameID", item.getGameID());
										intents.putExtra("EditState", item.getEditState());
										activity.startActivityForResult(intents, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									case 2:
										getReachTime("0", position);
										break;
									}
								}
							});
						} else {
							// 0. 不允许不可以上架
							RentGoodsDialog dialog = new RentGoodsDialog(activity);
							dialog.show_03(6, new RentGoodsDialog.OnItemClickListener() {@Override
								public void onItemClickListener(int postion, View view) {
									switch (postion) {
									case 0:
										getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
										break;
									case 1:
										Intent intents = new Intent(activity,GoodsEditActivity.class);
										intents.putExtra("productID", item.getProductID());
										intents.putExtra("GameID", item.getGameID());
										intents.putExtra("EditState", item.getEditState());
										activity.startActivityForResult(intents, 1);
										activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
										break;
									case 2:
										getReachTime("1", position);
										break;
									}
								}
							});
						}
					} else {
						// 2. 不允许
						RentGoodsDialog dialog = new RentGoodsDialog(activity);
						// IsReachTime is not "1", so only delete and edit are offered.
						dialog.show_02(1, new RentGoodsDialog.OnItemClickListener() {@Override
							public void onItemClickListener(int postion, View view) {
								switch (postion) {
								case 0:
									getDialog(item.getProductID(), "", position, "是否确定删除商品?", "确定", "取消", 2);
									break;
								case 1:
									Intent intents = new Intent(activity,GoodsEditActivity.class);
									intents.putExtra("productID", item.getProductID());
									intents.putExtra("GameID", item.getGameID());
									intents.putExtra("EditState", item.getEditState());
									activity.startActivityForResult(intents, 1);
									activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
									break;
								}
							}
						});
					}
				}
			}
		});
		return convertView;
	}
    /*****************确认弹框:参加错误赔或删除商品****************************************/
	private void getDialog(final String ProductID, final String states,final int position, String msg, String text1, String text2, final int type) {
		// Shows a modal confirmation with msg and the two button labels. After OK, type 1 runs
		// getErrorR, type 2 runs getDeleteGoods, and any other type only closes the dialog.
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Back key and outside taps do not close the dialog, so the user must pick one of the two
		// buttons.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// Called after show(), because showing an AlertDialog installs its default content into
		// the window, which would replace a layout set earlier.
		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
		msg_tv.setText(msg);
		ok.setText(text1);
		cancel.setText(text2);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the request starts, so a slow reply does not keep the dialog on
				// screen.
				dialog.dismiss();
				if (type == 1) {
					getErrorR(ProductID, states, position);
				} else if (type == 2) {
					getDeleteGoods(ProductID, position);
				}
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
	 * Server callbacks post here instead of touching list directly. The Handler is tied to the
	 * Looper of the thread that builds the adapter, so the list edits and notifyDataSetChanged run
	 * on that thread. Each message carries the item the request was sent for, and its current
	 * position in list is looked up when the reply arrives.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A reply that arrives while the activity is finishing is dropped, so list is not
			// edited for a closing screen.
			if (activity.isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				String states = bundle.getString("states");
				// indexOf compares with equals against the item captured when the request began. A
				// result of -1 means that item has left list since then, and the reply is ignored.
				int position = list.indexOf(msg.obj);
				if (position < 0) {
					break;
				}
				// The states value is the status the item had when the request was sent, so this
				// flips it. Example: "0" becomes "2" and "2" becomes "0". Any other value leaves
				// the item unchanged but still redraws.
				if (TextUtils.equals("-1", Type)) {
					if (TextUtils.equals(states, "0")) {
						list.get(position).setStates("2");
					} else if (TextUtils.equals(states, "2")) {
						list.get(position).setStates("0");
					}
				} else {
					list.remove(position);
				}
				notifyDataSetChanged();
				break;
			case 2:
				Bundle bundle1 = msg.getData();
				String states1 = bundle1.getString("states");
				int position1 = list.indexOf(msg.obj);
				if (position1 < 0) {
					break;
				}
				// getErrorR is called only with "1" by getDialog, so this normally sets "1". Any
				// other value resets ErrorReparation to "0".
				if (TextUtils.equals(states1, "1")) {
					list.get(position1).setErrorReparation("1");
				} else {
					list.get(position1).setErrorReparation("0");
				}
				notifyDataSetChanged();
				// Raises the static flag RentGoodsActivity.isUp after the badges change.
				RentGoodsActivity.isUp = true;
				break;
			case 3:
				// Delete posts the item itself rather than a Bundle.
				int position2 = list.indexOf(msg.obj);
				if (position2 < 0) {
					break;
				}
				list.remove(position2);
				notifyDataSetChanged();
				// Set here as well as in case 2, but not after status or ReachTime changes.
				RentGoodsActivity.isUp = true;
				break;
			case 4:
				Bundle bundle2 = msg.getData();
				String type = bundle2.getString("type");
				int index = list.indexOf(msg.obj);
				if (index < 0) {
					break;
				}
				// "1" stores "允许" and anything else stores "不允许", matching the values that getView
				// and the menus compare against.
				if (TextUtils.equals(type, "1")) {
					list.get(index).setReachTime("允许");
				} else {
					list.get(index).setReachTime("不允许");
				}
				notifyDataSetChanged();
				break;
			}
			return false;
		}
	});
	/**
	 * Asks the server to change the status of the item at position, passing its current status as
	 * states. With no connection it shows a toast and sends nothing. The item is captured before
	 * the request, so the reply updates that same item even if rows have moved or been removed
	 * meanwhile.
	 */
	private void getGoodsStates(final String states, final int position) {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			final GoodsItemData target = list.get(position);
			BaseApi.getProductState(list.get(position).getProductID(),states,new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// A reply whose code is false takes the error path, and list is left
					// unchanged.
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						if (!TextUtils.isEmpty(baseResponse.getMessage())) {
							// A message containing the lock phrase opens a prompt leading to
							// XianZhiActivity. Any other message is toasted, and an empty one gets
							// the generic busy toast.
							if (baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")) {
								Intent intent = new Intent(activity, XianZhiActivity.class);
								LoginPrompt.getDialog2(activity,baseResponse.getMessage(), "去看原因", intent);
							} else {
								ToastUtils.showShort(baseResponse.getMessage());
							}
						} else {
							ToastUtils.showShort("网络繁忙,请再试一次");
						}
					} else {
						ToastUtils.showShort("操作成功");
						Bundle bundle = new Bundle();
						bundle.putString("states", states);
						// The captured item travels in obj, and the sent status travels in the
						// Bundle for handler case 1.
						Message message = handler.obtainMessage(1, target);
						message.setData(bundle);
						message.sendToTarget();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Transport failures record an analytics event under Constant.NetworkID,
					// tagged with this request's name.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("SetProductState"));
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
	 * Sends ProductID and states to the error-compensation endpoint. Only the success path changes
	 * list, through handler case 2.
	 */
	private void getErrorR(String ProductID, final String states, final int position) {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			final GoodsItemData target = list.get(position);
			BaseApi.getErrorReparation(ProductID, states,new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						// Shows the server's message, or the generic busy text when the message is
						// empty. There is no lock-message special case here.
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())? "网络繁忙,请再试一次": baseResponse.getMessage());
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("states", states);
						Message message = handler.obtainMessage(2, target);
						message.setData(bundle);
						message.sendToTarget();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Same analytics event as the other requests, tagged "SetErrorReparation".
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),Constant.NetworkID,MapUtils.getMap("SetErrorReparation"));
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
	 * ProductID comes from the caller, but the item removed on success is the one at position when
	 * the request starts.
	 */
	private void getDeleteGoods(String ProductID, final int position) {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			final GoodsItemData target = list.get(position);
			BaseApi.setProductStop(ProductID,new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					// Failure handling matches getGoodsStates, including the lock-message prompt
					// that leads to XianZhiActivity.
					if (!baseResponse.isCode()) {
						if (!TextUtils.isEmpty(baseResponse.getMessage())) {
							if (baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")) {
								Intent intent = new Intent(activity, XianZhiActivity.class);
								LoginPrompt.getDialog2(activity,baseResponse.getMessage(), "去看原因", intent);
							} else {
								ToastUtils.showShort(baseResponse.getMessage());
							}
						} else {
							ToastUtils.showShort("网络繁忙,请再试一次");
						}
					} else {
						// Message 3 carries only the item and no Bundle, and handler removes that
						// item from list.
						handler.obtainMessage(3, target).sendToTarget();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),Constant.NetworkID,MapUtils.getMap("SetProductStop"));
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
	 * type "1" requests ReachTime "允许" and "0" requests "不允许". The two trailing "1" arguments are
	 * fixed for every call.
	 */
	private void getReachTime(final String type, final int index) {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			final GoodsItemData target = list.get(index);
			BaseApi.getProductReachTime(type, list.get(index).getProductID(),"1", "1", new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// This reply is parsed with EncrybtBaseResponse, while the other three
					// requests use BaseResponse.
					EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())? "网络繁忙,请再试一次": baseResponse.getMessage());
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("type", type);
						// The requested type goes in the Bundle so handler case 4 can store the
						// matching ReachTime string.
						Message message = handler.obtainMessage(4, target);
						message.setData(bundle);
						message.sendToTarget();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("ProductReachTime"));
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

	class ViewHolder {
		@ViewInject(R.id.states_tv)
		private TextView states_tv;
		@ViewInject(R.id.serial_number_tv)
		private TextView serial_number_tv;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.account_tv)
		private TextView account_tv;
		@ViewInject(R.id.area_clothing_tv)
		private TextView area_clothing_tv;
		@ViewInject(R.id.price_tv)
		private TextView price_tv;
		@ViewInject(R.id.deposit_tv)
		private TextView deposit_tv;
		@ViewInject(R.id.browse_number_tv)
		private TextView browse_number_tv;
		@ViewInject(R.id.buy_number_tv)
		private TextView buy_number_tv;
		@ViewInject(R.id.song_tv)
		private TextView song_tv;
		@ViewInject(R.id.hd_ll)
		private LinearLayout hd_ll;
		@ViewInject(R.id.operation_tv)
		private TextView  operation_tv;
		@ViewInject(R.id.dx_img)
		private ImageView dx_img;
		@ViewInject(R.id.remaining_time_tv)
		private TextView  remaining_time_tv;
		@ViewInject(R.id.layout)
		private LinearLayout  layout;
		@ViewInject(R.id.pei_tv)
		private Button   pei_tv;
		@ViewInject(R.id.huojia_tv)
		private Button   huojia_tv;
		@ViewInject(R.id.ding_tv)
		private Button   ding_tv;
		@ViewInject(R.id.two_canjiahuojia_bt)
		private Button   two_canjiahuojia_bt;
		@ViewInject(R.id.three_canjia_cuowupei_bt)
		private Button   three_canjia_cuowupei_bt;
	}
}

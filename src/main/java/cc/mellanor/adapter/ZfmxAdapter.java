/*
 * Renders fund-detail rows in item_zfmx, using five label/value slots whose meaning depends on a
 * type fixed at construction. Type 0 shows payment entries with an orange amount, and type 1 shows
 * income entries with a green amount; both hide the first slot. Type 2 shows recharge records,
 * reveals the first slot for a log number, and colours the status and the amount by fill state.
 * For types 0 and 1, the label of the second slot is chosen by matching the entry's type name
 * against fixed strings. Rows are recycled via the view tag, and holders are injected by xUtils.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.response.ZJMX;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZfmxAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	private List<ZJMX> list = null;
	private ViewHolder holder;
	/**
	 * Only 0, 1 and 2 select a binding branch; any other value returns the row without setting any
	 * text.
	 */
	private int type;

	public ZfmxAdapter(Activity activity, List<ZJMX> list, int type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
		this.mInflater = LayoutInflater.from(activity);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ZJMX item = list.get(position);
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zfmx, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Payment entries: the first slot is hidden, so the second slot becomes the top line.
		if (type == 0) {
			holder.one_ll.setVisibility(View.GONE);
			// Rental, lottery and renewal payments are labelled with an order number, shelf
			// entries with a shelf number, and error-compensation and pin purchases with a product
			// number; any other type, including null, gets the generic number label.
			if (TextUtils.equals(item.getPayType(), "租号支付") || TextUtils.equals(item.getPayType(), "转盘抽奖") || TextUtils.equals(item.getPayType(), "续租支付")) {
				holder.two_name_tv.setText("订单号");
			} else if (TextUtils.equals(item.getPayType(), "货架")) {
				holder.two_name_tv.setText("货架编号");
			} else if (TextUtils.equals(item.getPayType(), "错误赔") || TextUtils.equals(item.getPayType(), "购买置顶")) {
				holder.two_name_tv.setText("商品编号");
			} else {
				holder.two_name_tv.setText("编号");
			}

			holder.two_id_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());
			holder.three_name_tv.setText("类型");
			holder.three_id_tv.setText(TextUtils.isEmpty(item.getPayType()) ? "" : item.getPayType());
			holder.four_name_tv.setText("时间");
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
			holder.five_name_tv.setText("金额");
			holder.five_id_tv.setText(TextUtils.isEmpty(item.getPayMoney()) ? "" : item.getPayMoney());
			// The colour is set on every bind, so a recycled row always gets this branch's amount
			// colour.
			holder.five_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
		} else if (type == 1) {
			holder.one_ll.setVisibility(View.GONE);
			// Six income type names share the order-number label; the comparisons use
			// TextUtils.equals, so a null name falls through to the generic label.
			if (TextUtils.equals(item.getShouRuTypeName(), "退还租金") || TextUtils.equals(item.getShouRuTypeName(), "退还押金") || TextUtils.equals(item.getShouRuTypeName(), "租号收入") || TextUtils.equals(item.getShouRuTypeName(), "扣除租客租金")
					|| TextUtils.equals(item.getShouRuTypeName(), "扣除租客押金") || TextUtils.equals(item.getShouRuTypeName(), "充值")) {
				holder.two_name_tv.setText("订单号");
			} else if (TextUtils.equals(item.getShouRuTypeName(), "推荐有奖")) {
				// Referral rewards get an empty label, but the number value in two_id_tv is still
				// bound below.
				holder.two_name_tv.setText("");
			} else if (TextUtils.equals(item.getShouRuTypeName(), "错赔收入")) {
				holder.two_name_tv.setText("商品编号");
			} else {
				holder.two_name_tv.setText("编号");
			}

			// Income entries read their number from getOrderNO, whereas payment entries read from
			// getOrderformID.
			holder.two_id_tv.setText(TextUtils.isEmpty(item.getOrderNO()) ? "" : item.getOrderNO());
			holder.three_name_tv.setText("类型");
			holder.three_id_tv.setText(TextUtils.isEmpty(item.getShouRuTypeName()) ? "" : item.getShouRuTypeName());
			holder.four_name_tv.setText("时间");
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getPayTime()) ? "" : item.getPayTime());
			holder.five_name_tv.setText("金额");
			holder.five_id_tv.setText(TextUtils.isEmpty(item.getBalance()) ? "" : item.getBalance());
			holder.five_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.green));
		} else if (type == 2) {
			// Recharge records reuse the second slot for the time, pushing the supplier, status
			// and amount into slots three to five.
			holder.one_ll.setVisibility(View.VISIBLE);
			holder.one_id_tv.setText(TextUtils.isEmpty(item.getLogNum()) ? "" : item.getLogNum());
			holder.two_name_tv.setText("时间");
			holder.two_id_tv.setText(TextUtils.isEmpty(item.getSuccessTime()) ? "" : item.getSuccessTime());
			holder.three_name_tv.setText("供应商");
			holder.three_id_tv.setText(TextUtils.isEmpty(item.getFillTypeName()) ? "" : item.getFillTypeName());
			holder.four_name_tv.setText("充值状态");
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getFillStateName()) ? "" : item.getFillStateName());
			// Fill state "-1" is shown in red, "0" in orange and "1" in green; any other state
			// leaves the text colour as it was before this call.
			if (TextUtils.equals(item.getFillState(), "-1")) {
				holder.four_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			} else if (TextUtils.equals(item.getFillState(), "0")) {
				holder.four_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
			} else if (TextUtils.equals(item.getFillState(), "1")) {
				holder.four_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.green));
			}
			holder.five_name_tv.setText("金额");
			holder.five_id_tv.setText(TextUtils.isEmpty(item.getBalance()) ? "" : item.getBalance());
			// The amount follows the same state-to-colour mapping as the status text, so both
			// values in a row share one colour.
			if (TextUtils.equals(item.getFillState(), "-1")) {
				holder.five_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
			} else if (TextUtils.equals(item.getFillState(), "0")) {
				holder.five_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
			} else if (TextUtils.equals(item.getFillState(), "1")) {
				holder.five_id_tv.setTextColor(ContextCompat.getColor(activity, R.color.green));
			}
		}
		return convertView;
	}

	/**
	 * The field names must match ids in item_zfmx; one_ll wraps the first slot that only type 2
	 * shows.
	 */
	class ViewHolder {
		@ViewInject(R.id.one_id_tv)
		private TextView one_id_tv;
		@ViewInject(R.id.one_ll)
		private LinearLayout one_ll;
		@ViewInject(R.id.two_name_tv)
		private TextView two_name_tv;
		@ViewInject(R.id.two_id_tv)
		private TextView two_id_tv;
		@ViewInject(R.id.three_name_tv)
		private TextView three_name_tv;
		@ViewInject(R.id.three_id_tv)
		private TextView three_id_tv;
		@ViewInject(R.id.four_name_tv)
		private TextView four_name_tv;
		@ViewInject(R.id.four_id_tv)
		private TextView four_id_tv;
		@ViewInject(R.id.five_name_tv)
		private TextView five_name_tv;
		@ViewInject(R.id.five_id_tv)
		private TextView five_id_tv;
	}

}

/*
 * Adapts voucher records to rows of item_voucher. For each row it picks either an available style
 * (blue frame, white text, valid icons) or an unavailable style (gray frame, gray text, invalid
 * icons). The choice reads static fields of VoucherActivity. Only when WherePager equals
 * "PayAndKimsActivity" is a voucher checked against Price and ProductType; on any other screen it
 * gets the available style. After styling, getView fills in the expiry date, face value, minimum
 * spend, a usage text chosen from type codes "0" to "4", and the name.
 */
package cc.mellanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.activity.VoucherActivity;
import cc.mellanor.response.VoucherItemData;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, which may be null; getCount
	 * then reports zero rows.
	 */
	private List<VoucherItemData> voucherList = new ArrayList<>();
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Context mContext;

	public VoucherAdapter(Context context, List<VoucherItemData> voucherItemList) {
		this.mContext = context;
		this.voucherList = voucherItemList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return null == voucherList ? 0 : voucherList.size(); // 传递的是空的list，或者null的时候，返回长度为0，不然会出问题
	}

	@Override
	public Object getItem(int position) {
		return voucherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VoucherItemData voucherItemData = voucherList.get(position);// 得到对象
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_voucher, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置数据
		if (voucherItemData.getFlag() == 0) {
			holder.kims_yes_img.setVisibility(View.GONE);
		} else {
			holder.kims_yes_img.setVisibility(View.VISIBLE);
		}
        if(TextUtils.equals(VoucherActivity.WherePager,"PayAndKimsActivity")){
            // On the payment screen the minimum spend from getRules is parsed as a double on each
            // bind. The test uses >=, so a voucher whose minimum equals the price passes. For
            // example, Price 50 with rules "30" passes, while Price 20 fails, and the voucher is
            // grayed whatever its type.
            if(VoucherActivity.Price >= Double.valueOf(voucherItemData.getRules())){//在支付界面，先判断价格是否达到
                // After the price test, a voucher stays available only if its type code equals
                // ProductType or is "0", the code this adapter labels as general.
                if(TextUtils.equals(VoucherActivity.ProductType,voucherItemData.getUserKimVolumeType())||
                        TextUtils.equals(voucherItemData.getUserKimVolumeType(),"0")) {//比较商品跟券的类型
                    getStyle(holder,voucherItemData);//类型相符或通用券，显示可用样式


                } else {
                    getStyle_No(holder,voucherItemData);//类型不符，显示不可用样式
                }
            }else{
                getStyle_No(holder,voucherItemData);
            }
        }else{
            getStyle(holder,voucherItemData);//非支付界面，显示可用样式
        }
        // Keeps only the text before the first 'T' of the end date, i.e. the date part of a
        // date-time string.
        holder.validity_time.setText(voucherItemData.getEndDate().split("T")[0]);
        // Concatenating with "" turns the face value into text regardless of its declared type.
        holder.cash.setText(voucherItemData.getFaceValue() + "");
        // For example, rules "30" reads "满30可使用". An empty rule leaves the text blank.
        holder.use_limit.setText(TextUtils.isEmpty(voucherItemData.getRules()) ? "" : ("满" + voucherItemData.getRules() + "可使用"));
        // Codes "0" to "4" each map to one usage text. Any other code sets nothing, so trade_way
        // keeps whatever text the view already had.
        if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "0")) {
            holder.trade_way.setText("通用劵");
        } else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "1")) {
            holder.trade_way.setText("仅限游戏币交易使用");
        } else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "2")) {
            holder.trade_way.setText("仅限账号交易使用");
        } else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "3")) {
            holder.trade_way.setText("仅限账号租凭使用");
        }else if (TextUtils.equals(voucherItemData.getUserKimVolumeType(), "4")) {
            holder.trade_way.setText("仅限道具/装备交易使用");
        }
        // An empty name falls back to the generic "代金劵" label.
        holder.name_tv.setText(TextUtils.isEmpty(voucherItemData.getName()) ? "代金劵" : voucherItemData.getName());
		return convertView;
	}

	/**
	 * type_img is set only by the two icon methods. youxiao_tv and yuan_tv only get their colours
	 * here, since their text comes from the layout.
	 */
	class ViewHolder {
        @ViewInject(R.id.kims_yes_img)
        private ImageView kims_yes_img;
		@ViewInject(R.id.type_img)
		private ImageView type_img;
		@ViewInject(R.id.cash)
		private TextView cash;
		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.trade_way)
		private TextView trade_way;
		@ViewInject(R.id.youxiao_tv)
		private TextView youxiao_tv;
		@ViewInject(R.id.yuan_tv)
		private TextView yuan_tv;
		@ViewInject(R.id.validity_time)
		private TextView validity_time;
		@ViewInject(R.id.use_limit)
		private TextView use_limit;
        @ViewInject(R.id.bankgound_ll)
        private LinearLayout bankgound_ll;//背景
		@ViewInject(R.id.pic_img)
		private ImageView pic_img;
	}
        /**
         * 有效优惠券的样式
         * @param holder
         * @param itemData
         */
	private void getStyle(ViewHolder holder, VoucherItemData itemData) {
          // Sets the frame, picture, type icon and seven text colours. A recycled row that was
          // grayed before therefore turns fully back to the available look.
          holder.bankgound_ll.setBackgroundResource(R.drawable.kuang_voucher_blue);
          holder.pic_img.setImageResource(R.mipmap.voucher_valid);
          getImgStyle(holder,itemData);
          holder.name_tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
          holder.trade_way.setTextColor(ContextCompat.getColor(mContext,R.color.white));
          holder.youxiao_tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
		  holder.validity_time.setTextColor(ContextCompat.getColor(mContext,R.color.white));
          holder.cash.setTextColor(ContextCompat.getColor(mContext,R.color.white));
          holder.yuan_tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
          holder.use_limit.setTextColor(ContextCompat.getColor(mContext,R.color.white));
	}
    /**
     * 不可用优惠券的样式
     * @param holder
     * @param voucherItem
     */
	private void getStyle_No(ViewHolder holder, VoucherItemData voucherItem) {
        // Touches the same views as getStyle, but with gray resources. If either method stops
        // setting a view the other sets, recycled rows would show a mix of both styles.
        holder.bankgound_ll.setBackgroundResource(R.drawable.kuang_voucher_gray);
        holder.pic_img.setImageResource(R.mipmap.voucher_invalid);
        getImgStyle_No(holder,voucherItem);
        holder.name_tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.trade_way.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.youxiao_tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.validity_time.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.cash.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.yuan_tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
        holder.use_limit.setTextColor(ContextCompat.getColor(mContext,R.color.text_all_gray));
	}

    /**
     * 有效图标的样式
      * @param holder
     * @param itemData
     */
	private void getImgStyle(ViewHolder holder, VoucherItemData itemData) {
		// Maps type codes "0" to "4" to valid-style icons. An unknown code leaves type_img with
		// its previous image.
		if (TextUtils.equals(itemData.getUserKimVolumeType(), "0")) {
			holder.type_img.setImageResource(R.mipmap.voucher_valid_tongyong);
		} else if(TextUtils.equals(itemData.getUserKimVolumeType(), "1")) {
			holder.type_img.setImageResource(R.mipmap.voucher_valid_yxb);
		}else if(TextUtils.equals(itemData.getUserKimVolumeType(), "2")) {
			holder.type_img.setImageResource(R.mipmap.voucher_valid_small);
		}else if(TextUtils.equals(itemData.getUserKimVolumeType(), "3")) {
			holder.type_img.setImageResource(R.mipmap.voucher_valid_zp);
		}else if(TextUtils.equals(itemData.getUserKimVolumeType(), "4")) {
			holder.type_img.setImageResource(R.mipmap.voucher_valid_zb);
		}
	}

    /**
     * 无效图标的样式
     * @param holder
     * @param itemData
     */
    private void getImgStyle_No(ViewHolder holder, VoucherItemData itemData) {
        // Uses the same codes as getImgStyle, but with the invalid-style icon for each.
        if (TextUtils.equals(itemData.getUserKimVolumeType(), "0")) {
            holder.type_img.setImageResource(R.mipmap.voucher_invalid_tongyong);
        } else if(TextUtils.equals(itemData.getUserKimVolumeType(), "1")) {
            holder.type_img.setImageResource(R.mipmap.voucher_invalid_yxb);
        }else if(TextUtils.equals(itemData.getUserKimVolumeType(), "2")) {
            holder.type_img.setImageResource(R.mipmap.voucher_invalid_small);
        }else if(TextUtils.equals(itemData.getUserKimVolumeType(), "3")) {
            holder.type_img.setImageResource(R.mipmap.voucher_invalid_zp);
        }else if(TextUtils.equals(itemData.getUserKimVolumeType(), "4")) {
            holder.type_img.setImageResource(R.mipmap.voucher_invalid_zb);
        }
    }


}

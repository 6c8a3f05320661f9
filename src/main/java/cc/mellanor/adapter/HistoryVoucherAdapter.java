/*
 * Binds voucher records to item_historyvoucher rows. A row is inflated and a ViewHolder is filled
 * through xUtils only when no recycled row is offered; otherwise the holder is taken from the
 * row's tag. Each bind writes the end date, cut to the text before its first "T", and the usage
 * threshold, so rules of "50" read "满50可使用". It also writes the face value, the voucher-type text,
 * the name with "代金劵" as fallback, and a status image. The list, context and holder fields are
 * public, so other code can reach them directly.
 */
package cc.mellanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.VoucherItemData;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 代金券列表
 */

public class HistoryVoucherAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference. A null list gives zero rows in getCount.
     */
    public List<VoucherItemData> voucherItemsList = new ArrayList<VoucherItemData>();
    public Context mContext;
    private LayoutInflater mInflater;
    /**
     * Overwritten on every getView call, so it only describes the row just bound.
     */
    public ViewHolder holder;

    public HistoryVoucherAdapter(Context mContext, List<VoucherItemData> voucherItemsList) {
        this.mContext = mContext;
        this.voucherItemsList = voucherItemsList;
        mInflater = LayoutInflater.from(mContext);// 渲染界面
    }

    @Override
    public int getCount() {
        return voucherItemsList == null ? 0 : voucherItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Silences lint's warning about inflating the row with a null parent below.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VoucherItemData voucherItem = voucherItemsList.get(position);

        holder = null;
        // With no recycled row, a row is inflated and its injected holder is stored as the tag for
        // later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historyvoucher, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //结束日期
        holder.validity_time.setText(voucherItem.getEndDate().split("T")[0]);

        //使用限制
        holder.use_limit.setText(TextUtils.isEmpty(voucherItem.getRules()) ? "" : "满" + voucherItem.getRules() + "可使用");

        //面值
        holder.cash.setText(voucherItem.getFaceValue());

        //0.通用劵1.仅限游戏币交使用 2.仅限账号交易使用  3.仅限账号租凭使用4.仅限道具/装备使用
        if (TextUtils.equals(voucherItem.getUserKimVolumeType(), "0")) {
            // Codes are compared as strings with TextUtils.equals, so a null type matches none of
            // the branches.
            holder.trade_way.setText("通用劵");
        } else if (TextUtils.equals(voucherItem.getUserKimVolumeType(), "1")) {
            holder.trade_way.setText("仅限游戏币交易使用");
        } else if (TextUtils.equals(voucherItem.getUserKimVolumeType(), "2")) {
            holder.trade_way.setText("仅限账号交易使用");
        } else if (TextUtils.equals(voucherItem.getUserKimVolumeType(), "3")) {
            holder.trade_way.setText("仅限账号租凭使用");
        } else if (TextUtils.equals(voucherItem.getUserKimVolumeType(), "4")) {
            holder.trade_way.setText("仅限道具/装备交易使用");
        }
        //代金劵名字
        holder.name_tv.setText(TextUtils.isEmpty(voucherItem.getName()) ? "代金劵" : voucherItem.getName());

        // Only state "1" gets the voucher_expired image. Every other value, null included, gets
        // voucher_yy_expired, so the image is always reset on a reused row.
        if (TextUtils.equals("1", voucherItem.getState())) {//1.已过期
            holder.biaozhi_img.setImageResource(R.mipmap.voucher_expired);
        } else {
            holder.biaozhi_img.setImageResource(R.mipmap.voucher_yy_expired);
        }

        return convertView;
    }

    /**
     * Fields are injected by xUtils from the annotated ids of item_historyvoucher.
     */
    class ViewHolder {
        @ViewInject(R.id.validity_time)
        private TextView validity_time;
        @ViewInject(R.id.use_limit)
        private TextView use_limit;
        @ViewInject(R.id.trade_way)
        private TextView trade_way;
        @ViewInject(R.id.cash)
        private TextView cash;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.biaozhi_img)
        private ImageView biaozhi_img;
    }
}

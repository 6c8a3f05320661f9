/*
 * Shows daily bill rows: each ToDay gives a date, an order count and an income total, and each is
 * written with a fallback when it is empty. Row views are inflated from item_todayadapter on first
 * use, bound into a ViewHolder by xUtils and reused through the row's tag.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.ToDay;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账单明细: date, order count and income of each ToDay row.
 */
public class ToDayAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Shared with the caller; null yields zero rows.
     */
    private List<ToDay> list = null;
    private ViewHolder holder;

    public ToDayAdapter(Activity activity, List<ToDay> list) {
        this.list = list;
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
        // Ids equal positions, so they are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ToDay item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_todayadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The date has every 'T' turned into a space and is cut at the first '.'; without a '.',
        // the whole string remains.
        holder.date_tv.setText(TextUtils.isEmpty(item.getToDayDate()) ? "" : item.getToDayDate().replace("T", " ").split("\\.")[0]);
        // "3" shows "3笔"; empty shows "0笔".
        holder.count_tv.setText(TextUtils.isEmpty(item.getOrderCount()) ? "0笔" : item.getOrderCount() + "笔");
        // The total keeps its own digits: "8" shows as 8元, and an empty total shows as 0.00元.
        holder.bill_tv.setText(TextUtils.isEmpty(item.getToDayBill()) ? "0.00元" : item.getToDayBill() + "元");
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.date_tv)
        private TextView date_tv;// 日期
        @ViewInject(R.id.count_tv)
        private TextView count_tv;// 订单数
        @ViewInject(R.id.bill_tv)
        private TextView bill_tv;// 收入
    }
}

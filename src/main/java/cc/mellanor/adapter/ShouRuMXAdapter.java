/*
 * Lists income records, each with its creation time, order number and amount, formatting the raw
 * strings from ShouRuMX into labelled text. Rows come from the item_income layout. xUtils binds
 * three text views into a ViewHolder stored on the row, and every bind overwrites all three.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.ShouRuMX;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品收入明细: time, order number and income of each ShouRuMX, in item_income rows.
 */
public class ShouRuMXAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ShouRuMX> list = null;
    private ViewHolder holder;

    public ShouRuMXAdapter(Activity activity, List<ShouRuMX> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShouRuMX item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_income, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The time has its 'T' separator replaced and is cut at the first '.'; a value without a
        // '.' is shown whole.
        holder.time_tv.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate().replace("T", " ").split("\\.")[0]);
        // An order number of "A12" shows as 订单号:A12, and an empty one shows as 订单号:无.
        holder.orderid_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? "订单号:无" : "订单号:" + item.getOrderNo());
        // The amount string is not reformatted: "12.5" shows as 12.5元, and only an empty value
        // becomes 0.00元.
        holder.money_tv.setText(TextUtils.isEmpty(item.getIntoSum()) ? "0.00元" : item.getIntoSum() + "元");
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.time_tv)
        private TextView time_tv;// 时间
        @ViewInject(R.id.orderid_tv)
        private TextView orderid_tv;// 订单号
        @ViewInject(R.id.money_tv)
        private TextView money_tv;// 收入
    }
}

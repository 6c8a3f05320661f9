/*
 * Binds payment log entries to item_income rows. A ViewHolder is filled by xUtils on first inflate
 * and read back from the row's tag on reuse. Each bind shows a reshaped pay time, an order number
 * with a prefix, and a balance with the "元" suffix. Each falls back to fixed text when its field
 * is empty.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.IncomeItemData;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IncomeAdapter extends BaseAdapter {
    /**
     * Set to the caller's list by reference in the constructor. A null list gives zero rows.
     */
    public List<IncomeItemData.IntoLog> incomeItemsList = new ArrayList<IncomeItemData.IntoLog>();
    public Context mContext;
    private LayoutInflater mInflater;
    public ViewHolder holder;

    public IncomeAdapter(Context mContext, List<IncomeItemData.IntoLog> evaluteList) {
        this.mContext = mContext;
        this.incomeItemsList = evaluteList;
        mInflater = LayoutInflater.from(this.mContext);// 渲染界面
    }

    @Override
    public int getCount() {
        return incomeItemsList == null ? 0 : incomeItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return incomeItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IncomeItemData.IntoLog item = incomeItemsList.get(position);

        holder = null;
        // Inflates and tags a holder only when no recycled row is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_income, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Replacing "T" with a space and cutting at the first dot turns a T-separated timestamp
        // with fractional seconds into plain date and time. The result is also written to the log
        // under the tag "TAG" on every bind.
        if (!TextUtils.isEmpty(item.getPayTime())) {
            String time = item.getPayTime().replace("T", " ");
            String[] timearr = time.split("\\.");
            time = timearr[0];
            Log.i("TAG", time + "---ooxx");
            holder.time_tv.setText(time);
        } else {
            holder.time_tv.setText("");
        }
        // An empty order number shows as "订单号:无". A balance of "12.5" shows as "12.5元", and an
        // empty one as "0.00元".
        holder.orderid_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? "订单号:无" : "订单号:" + item.getOrderNo());
        holder.money_tv.setText(TextUtils.isEmpty(item.getBalance()) ? "0.00元" : item.getBalance() + "元");
        return convertView;
    }

    /**
     * xUtils fills these fields from the ids in item_income.
     */
    class ViewHolder {
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.orderid_tv)
        private TextView orderid_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
    }
}

/*
 * Lists each refund item of a complaint with its name, the refund amount asked for and the amount
 * set by arbitration. Each row's three text views are injected once into a ViewHolder kept on the
 * row's tag, and getView rewrites all of them on every bind.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.Complaint;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 仲裁退还: per refund, its name, the amount asked and the amount the arbitration set.
 */
public class TuiHuanAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null yields zero rows; getItem and getView index the list directly.
     */
    private List<Complaint.ComplainRefundInfos> list = null;
    private ViewHolder holder;

    public TuiHuanAdapter(Activity activity, List<Complaint.ComplainRefundInfos> list) {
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
        final Complaint.ComplainRefundInfos item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tuihuanadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty refund name becomes empty text.
        holder.name_tv.setText(TextUtils.isEmpty(item.getRefundName()) ? "" : item.getRefundName());
        // A refund price of "30" shows as 申请:30元; an empty one shows as 申请:0元.
        holder.price_tv.setText("申请:" + (TextUtils.isEmpty(item.getRefundPrice()) ? "0" : item.getRefundPrice()) + "元");
        // The arbitration amount follows the same rule, so an empty new price shows 仲裁:0元, the
        // same text as an arbitrated amount of zero.
        holder.new_price_tv.setText("仲裁:" + (TextUtils.isEmpty(item.getNewRefundPrice()) ? "0" : item.getNewRefundPrice()) + "元");
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 退还项
        @ViewInject(R.id.price_tv)
        private TextView price_tv;// 申请金额
        @ViewInject(R.id.new_price_tv)
        private TextView new_price_tv;// 仲裁金额
    }
}

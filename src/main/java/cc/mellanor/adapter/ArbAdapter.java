/*
 * Binds arbitration records to list rows. Each row's ViewHolder is reused through the view tag, so
 * a layout is inflated and injected only for a new row. Every text falls back to an empty string
 * when missing, except the order number, which shows an explicit none label.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.Arbit;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申诉仲裁结果: game name, order number, appeal time and status of each Arbit.
 */
public class ArbAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Arbit> list = null;
    /**
     * Holds the holder of the row being bound. It is reassigned on every getView call and read
     * only within that call.
     */
    private ViewHolder holder;

    public ArbAdapter(Activity activity, List<Arbit> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never reached for it.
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
        final Arbit item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_arbadapter, null);
            holder = new ViewHolder();
            // xUtils fills the holder's @ViewInject fields from the views found in the new row.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.game_name_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        // The prefix stays even when the number is missing, which gives "订单号:无".
        holder.order_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? "订单号:无" : "订单号:" + item.getOrderNo());
        // "2017-05-02T10:20:30.5" shows "2017-05-02 10:20:30".
        holder.time_tv.setText(TextUtils.isEmpty(item.getAddTime()) ? "" : item.getAddTime().replace("T", " ").split("\\.")[0]);
        holder.status_tv.setText(TextUtils.isEmpty(item.getAppeaStatus()) ? "" : item.getAppeaStatus());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.game_name_tv)
        private TextView game_name_tv;// 游戏名称
        @ViewInject(R.id.order_tv)
        private TextView order_tv;// 订单号
        @ViewInject(R.id.time_tv)
        private TextView time_tv;// 申诉时间
        @ViewInject(R.id.status_tv)
        private TextView status_tv;// 仲裁状态
    }
}

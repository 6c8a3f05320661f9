/*
 * Binds bill months to month buttons, reusing row views through the ViewHolder kept in the view
 * tag. The month whose flag is true is drawn red with white text, and every other month white with
 * black text. Changing which flags are set and refreshing the adapter therefore redraws the
 * selection.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.BillMonth;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账单月份按钮: one button per BillMonth, the month whose flag is true drawn as selected.
 */
public class ButtonAdapter extends BaseAdapter {
    /**
     * Used to resolve colour resources through ContextCompat while binding.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<BillMonth> list = null;
    private ViewHolder holder;

    public ButtonAdapter(Activity activity, List<BillMonth> list) {
        this.activity = activity;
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
        final BillMonth item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_buttonadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            // Storing the holder in the tag lets later binds of this view skip inflation and
            // injection.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // MonthNumber is the month of the year, so "3" shows "3月".
        holder.month_tv.setText(TextUtils.isEmpty(item.getMonthNumber()) ? "" : item.getMonthNumber() + "月");
        // Both branches set both colours because a recycled view keeps the colours of the month it
        // showed before.
        if (item.getFlag()) {
            holder.month_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_all_red));
            holder.month_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.month_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.month_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.month_tv)
        private TextView month_tv;// 月份
    }
}

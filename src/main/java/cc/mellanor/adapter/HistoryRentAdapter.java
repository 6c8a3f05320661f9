/*
 * Binds payment log entries to item_historyrent rows and reuses recycled rows through a ViewHolder
 * that xUtils fills and that is kept in the row's tag. A type code, passed once at construction,
 * decides for every row whether the yajin_ll block shows and which heading the row carries. The
 * order number, amounts and pay time come from each entry. Amounts get the "元" suffix, and empty
 * amounts fall back to "0.00元".
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.response.IncomeItemData;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 历史列表、待收租金列表
 */

public class HistoryRentAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor and read directly at each bind. A null list
     * gives zero rows in getCount.
     */
    private List<IncomeItemData.IntoLog> list = new ArrayList<IncomeItemData.IntoLog>();
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    private ViewHolder holder;// 设置缓存类
    private Activity activity;
    /**
     * Fixed for the adapter's lifetime. Only 1 and 2 change the row. With any other value, the
     * heading and yajin_ll keep what the layout sets, since every row is bound with the same type.
     */
    private int type = -1;

    public HistoryRentAdapter(Activity activity, List<IncomeItemData.IntoLog> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        mInflater = LayoutInflater.from(activity);// 渲染界面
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
        // The position doubles as the item id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IncomeItemData.IntoLog item = list.get(position);

        holder = null;
        // Inflates a row and tags a new holder only when no recycled row is given. Otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historyrent, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 1) {
            holder.yajin_ll.setVisibility(View.VISIBLE);
            holder.zujin_tv.setText("租金收入");
        } else if (type == 2) {
            holder.yajin_ll.setVisibility(View.GONE);
            holder.zujin_tv.setText("押金收入");
        }

        //单号
        holder.number_tv.setText(TextUtils.isEmpty(item.getOrderNo()) ? "" : item.getOrderNo());

        //订单金额
        holder.order_amount_tv.setText(TextUtils.isEmpty(item.getProfit()) ? "0.00元" : item.getProfit()+"元");

        //余额
        holder.deposit_tv.setText(TextUtils.isEmpty(item.getBalance()) ? "0.00元" : item.getBalance()+"元");

        // Each "T" in the pay time is replaced with a space, and only the text before the first
        // dot is kept. A T-separated timestamp with a fractional-second tail therefore shows as
        // date and time without the fraction. With no dot, the whole reshaped text is kept.
        if (!TextUtils.isEmpty(item.getPayTime())) {
            String time = item.getPayTime().replace("T", " ");
            String[] timearr = time.split("\\.");
            time = timearr[0];
            holder.time_tv.setText(time);
        } else {
            holder.time_tv.setText("");
        }
        return convertView;
    }

    /**
     * xUtils sets these fields from the annotated ids, so each id must exist in item_historyrent.
     */
    class ViewHolder {
        @ViewInject(R.id.zujin_tv)
        private TextView zujin_tv;
        @ViewInject(R.id.number_tv)
        private TextView number_tv;
        @ViewInject(R.id.order_amount_tv)
        private TextView order_amount_tv;
        @ViewInject(R.id.deposit_tv)
        private TextView deposit_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.yajin_ll)
        private LinearLayout yajin_ll;
    }
}

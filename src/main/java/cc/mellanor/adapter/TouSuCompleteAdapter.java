/*
 * Adapts complaint records to rows of item_tousucomplete. Each row shows the order number, account
 * number, order duration and three trimmed timestamps, and has one action text view whose label
 * and click behaviour depend on the type string given at construction. With "出租的号", a click opens
 * a TousuDialog whose three choices each start a different activity carrying the order number.
 * With "我租的号", a click goes straight to PlayerLookActivity. Row views are recycled through a
 * tag-stored ViewHolder, so each text is written again on every bind.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.activity.PriScreenShotsActivity;
import cc.mellanor.activity.ShieldingActivity;
import cc.mellanor.response.TouSuComplete;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.TousuDialog;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TouSuCompleteAdapter extends BaseAdapter {
    private List<TouSuComplete> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;
    /**
     * Fixed for the adapter's lifetime. getView and onClick compare it exactly against two literal
     * strings, so any other value gets no label change and a click listener that does nothing.
     */
    private String type;

    public TouSuCompleteAdapter(Activity activity, List<TouSuComplete> list, String type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size(); // 传递的是空的list，或者null的时候，返回长度为0，不然会出问题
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
        final TouSuComplete touSuComplete = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tousucomplete, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty or null values become empty text instead of leaving the text of the row this view
        // showed before.
        holder.order_number_tv.setText(TextUtils.isEmpty(touSuComplete.getOrderNo()) ? "" : touSuComplete.getOrderNo());
        holder.goods_number_tv.setText(TextUtils.isEmpty(touSuComplete.getAccountNumber()) ? "" : touSuComplete.getAccountNumber());
        // The duration gets an hour suffix, e.g. "3" becomes "3小时". An empty value blanks the
        // cell.
        holder.order_time_tv.setText(TextUtils.isEmpty(touSuComplete.getOrderTimeLength()) ? "" : (touSuComplete.getOrderTimeLength() + "小时"));

        // Each timestamp is made readable: the 'T' separator becomes two spaces and everything
        // from the first dot on is cut off. For example, a value shaped like dateTtime.fraction
        // becomes "date  time". A value without a dot is kept whole, apart from the separator
        // change.
        if (!TextUtils.isEmpty(touSuComplete.getCreateOrderTimer())) {
            String str = touSuComplete.getCreateOrderTimer().replace("T", "  ");
            String[] str1 = str.split("\\.");
            String str2 = str1[0];
            holder.creat_order_tv.setText(str2);
        } else {
            holder.creat_order_tv.setText("");
        }
        // Same trimming as the order creation time, applied to the complaint time.
        if (!TextUtils.isEmpty(touSuComplete.getComplainTimer())) {
            String str3 = touSuComplete.getComplainTimer().replace("T", "  ");
            String[] str4 = str3.split("\\.");
            String str5 = str4[0];
            holder.tousu_data_tv.setText(str5);
        } else {
            holder.tousu_data_tv.setText("");
        }

        // Same trimming again, for the estimated completion time.
        if (!TextUtils.isEmpty(touSuComplete.getEstimateOverTime())) {
            String end = touSuComplete.getEstimateOverTime().replace("T", "  ");
            String[] end1 = end.split("\\.");
            String end2 = end1[0];
            holder.complete_tv.setText(end2);
        } else {
            holder.complete_tv.setText("");
        }

        // The label only depends on the adapter-wide type, so every row in one list shows the same
        // action text.
        if (TextUtils.equals(type, "出租的号")) {
            holder.yongyi_tv.setText("更多");
        } else if (TextUtils.equals(type, "我租的号")) {
            holder.yongyi_tv.setText("查看投诉");
        }
        // A new listener replaces the previous one on each bind. This way a recycled view acts on
        // the record at its current position, which the anonymous class captures through the final
        // local touSuComplete.
        holder.yongyi_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "出租的号")) {
                    TousuDialog tousuDialog = new TousuDialog(activity);
                    // The dialog reports the chosen index. Index 0 opens PlayerLookActivity with
                    // the extra key "orderNo". Indices 1 and 2 open ShieldingActivity and
                    // PriScreenShotsActivity with the key "Orderid". Any other index does nothing.
                    // The key spelling differs between targets and must match what each receiving
                    // activity reads.
                    tousuDialog.show_03(3, new TousuDialog.OnItemClickListener() {

                        @Override
                        public void onItemClickListener(int postion, View view) {
                            switch (postion) {
                                case 0:
                                    Intent intent = new Intent(activity, PlayerLookActivity.class);
                                    intent.putExtra("orderNo", touSuComplete.getOrderNo());
                                    BackUtils.startActivity(activity, intent);
                                    break;
                                case 1:
                                    Intent intent1 = new Intent(activity, ShieldingActivity.class);
                                    intent1.putExtra("Orderid", touSuComplete.getOrderNo());
                                    BackUtils.startActivity(activity, intent1);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(activity, PriScreenShotsActivity.class);
                                    intent2.putExtra("Orderid", touSuComplete.getOrderNo());
                                    BackUtils.startActivity(activity, intent2);
                                    break;
                            }
                        }
                    });
                } else if (TextUtils.equals(type, "我租的号")) {
                    // For this type there is no dialog; the click opens the same screen as dialog
                    // choice 0, with the same "orderNo" extra.
                    Intent intent1 = new Intent(activity, PlayerLookActivity.class);
                    intent1.putExtra("orderNo", touSuComplete.getOrderNo());
                    BackUtils.startActivity(activity, intent1);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.order_number_tv)
        private TextView order_number_tv;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.order_time_tv)
        private TextView order_time_tv;
        @ViewInject(R.id.creat_order_tv)
        private TextView creat_order_tv;
        @ViewInject(R.id.tousu_data_tv)
        private TextView tousu_data_tv;
        @ViewInject(R.id.complete_tv)
        private TextView complete_tv;
        @ViewInject(R.id.yongyi_tv)
        private TextView yongyi_tv;


    }

}

/*
 * Binds hall or shop listings into rows with an image, trade count, deposit, hourly price and
 * badges driven by string flags on each item. With type 1 a NoRepeatListView parent, and with type
 * 2 a MyListView parent, limits binding while that parent reports it is measuring. Each badge rule
 * sets both its shown and hidden states, so recycled rows never carry a badge over from an earlier
 * item.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.MyListView;
import cc.andtools.utils.NoRepeatListView;
import cc.mellanor.response.ZuHaoHall;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.TextsUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 大厅
 */

public class RentOrderAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater mInflater;
    private List<ZuHaoHall> list = null;
    /**
     * Reassigned in each getView call and only meaningful within it.
     */
    private ViewHolder holder;
    private int type;//type = 1大厅，type = 2商家店铺

    public RentOrderAdapter(Activity activity, List<ZuHaoHall> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ZuHaoHall item = list.get(position);

        holder = null;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the parent's layout params
            // without adding the row to it.
            convertView = mInflater.inflate(R.layout.item_rentorder, parent,false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // skip binding while the list is only measuring its children
        if (type == 1) {
            if (parent instanceof NoRepeatListView) {
                boolean onMeasure = ((NoRepeatListView) parent).isOnMeasure;
                if (onMeasure && position != parent.getChildCount()) {
                    return convertView;
                }
            }
        }else if (type == 2){
            if (parent instanceof MyListView) {
                boolean onMeasure = ((MyListView) parent).isOnMeasure;
                if (onMeasure && position != parent.getChildCount()) {
                    return convertView;
                }
            }
        }

        // Image loading is handed to ImageLoaderUtils with the activity as context.
        ImageLoaderUtils.getInstance(activity,0).loadImage(item.getProductimage(), holder.imgview);
        holder.trading_tv.setText(TextUtils.isEmpty(item.getOrderCount()) ? "" : item.getOrderCount());
        // An empty deposit shows as 0 with the yuan suffix; otherwise the suffix is appended to
        // the raw value.
        holder.deposit_tv.setText(TextUtils.isEmpty(item.getBail()) ? "0元" : item.getBail() + "元");
        // The description passes through StringFilter and then ToDBC before it is displayed.
        holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.money_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice() + "/小时");
        //判断是否打开了实名认证开关
        if (TextUtils.equals("2", item.getHasCertificate())) {
            holder.realname_tv.setVisibility(View.VISIBLE);
        } else {
            holder.realname_tv.setVisibility(View.GONE);
        }

        //成交大于等于100000才显示硬核大佬
        String OrderCount;
        // An empty count is treated as "0" so parseInt gets a number. A non-numeric count throws
        // NumberFormatException.
        if (TextUtils.isEmpty(item.getOrderCount())) {
            OrderCount = "0";
        } else {
            OrderCount = item.getOrderCount();
        }
        // For example, "100000" shows the zhzd_tv badge and hides the trade-count block, while
        // "99999" does the reverse.
        if (Integer.parseInt(OrderCount) >= 100000) {
            holder.zhzd_tv.setVisibility(View.VISIBLE);
            holder.jycs_ll.setVisibility(View.GONE);
        } else {
            holder.zhzd_tv.setVisibility(View.GONE);
            holder.jycs_ll.setVisibility(View.VISIBLE);
        }

        //错误赔
        if (TextUtils.equals(item.getErrorReparation(), "0")) {
            holder.cuowupei_bt.setVisibility(View.GONE);
            holder.em_tv.setVisibility(View.VISIBLE);
        } else {
            holder.cuowupei_bt.setVisibility(View.VISIBLE);
            holder.em_tv.setVisibility(View.GONE);
        }
        //单独判断只有个商家才显示闪下单
        if (!TextUtils.isEmpty(item.getIsSeller())) {
            if (TextUtils.equals(item.getIsSeller(), "0")) {
                holder.shan_bt.setVisibility(View.GONE);
            } else {
                holder.shan_bt.setVisibility(View.VISIBLE);
            }
        } else {
            holder.shan_bt.setVisibility(View.GONE);
        }
        //活动
         if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {
            holder.hd_ll.setVisibility(View.VISIBLE);
            holder.huoodng_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                holder.dsbxx_tv.setVisibility(View.VISIBLE);
            } else {
                holder.dsbxx_tv.setVisibility(View.GONE);
            }
            holder.song_tv.setVisibility(View.VISIBLE);
             holder.song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
        } else {
            holder.huoodng_tv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
                holder.hd_ll.setVisibility(View.VISIBLE);
                holder.dsbxx_tv.setVisibility(View.VISIBLE);
                holder.song_tv.setVisibility(View.GONE);
            } else {
                holder.hd_ll.setVisibility(View.GONE);
                holder.dsbxx_tv.setVisibility(View.GONE);
                holder.song_tv.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Fields are filled by xUtils injection from the ids in item_rentorder.
     */
    class ViewHolder {
        @ViewInject(R.id.imgview)
        private ImageView imgview;//图片

        @ViewInject(R.id.realname_tv)
        private TextView realname_tv;//实名认证

        @ViewInject(R.id.title_tv)
        private TextView title_tv;//标题

        @ViewInject(R.id.status_tv)
        private TextView status_tv;//状态

        @ViewInject(R.id.trading_tv)
        private TextView trading_tv;//成交次数

        @ViewInject(R.id.deposit_tv)
        private TextView deposit_tv;//押金

        @ViewInject(R.id.money_tv)
        private TextView money_tv;//价格

        @ViewInject(R.id.hd_ll)
        private LinearLayout hd_ll;//活动 ll

        @ViewInject(R.id.dsbxx_tv)
        private TextView dsbxx_tv;

        @ViewInject(R.id.cuowupei_bt)
        private Button cuowupei_bt;

        @ViewInject(R.id.em_tv)
        private TextView em_tv;

        @ViewInject(R.id.shan_bt)
        private Button shan_bt;//闪

        @ViewInject(R.id.zhzd_tv)
        private TextView zhzd_tv;//硬核

        @ViewInject(R.id.jycs_ll)
        private LinearLayout jycs_ll;//硬核数的 ll

        @ViewInject(R.id.huoodng_tv)
        private TextView huoodng_tv;//活动文字

        @ViewInject(R.id.song_tv)
        private TextView song_tv;
    }
}

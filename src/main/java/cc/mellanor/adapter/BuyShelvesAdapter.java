/*
 * Renders BuyShelves rows that expand or collapse according to each item's flag. Each row shows a
 * trade count, day, week and month prices taken from a semicolon-separated price string, and three
 * GIFs from assets. Tapping a price section opens the one BuyShelvesDialog shared by all rows,
 * passing a period code, that price, the count, the item type and the Game and ProductID given at
 * construction. getui passes a BandShelves on to that dialog only while it is showing.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mellanor.response.BandShelves;
import cc.mellanor.response.BuyShelves;
import cc.mellanor.utils.BuyShelvesDialog;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuyShelvesAdapter extends BaseAdapter {
    // 界面信息集合
    private List<BuyShelves> list = null;
    // 布局填充器
    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;
    /**
     * Created once and shared by every row; the isShowing checks keep a second tap from reopening
     * it while it is up.
     */
    private BuyShelvesDialog dialog;
    private String Game;
    private String ProductID;

    public BuyShelvesAdapter(Activity activity, List<BuyShelves> list,String Game,String ProductID) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
        this.Game=Game;
        this.ProductID=ProductID;
        dialog = new BuyShelvesDialog(activity);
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
        final BuyShelves item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_buyshelves, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty count clears the text; otherwise the count is shown with a trade-volume suffix.
        holder.jyl_tv.setText(TextUtils.isEmpty(item.getCount()) ? "" : item.getCount() + "次交易量");
        if (!TextUtils.isEmpty(item.getPrice())){
            String price=item.getPrice();
            // A price such as "10;50;180" is stored on the item as tian "10", zhou "50" and yue
            // "180". With fewer than three parts the item's fields are left as they were, and a
            // fourth part or more is ignored.
            String [] price_split=price.split(";");
            if (price_split.length>2){
                item.setTian(price_split[0]);
                item.setZhou(price_split[1]);
                item.setYue(price_split[2]);
            }
        }

        // Images are 120dp square with a 5dp corner radius and center crop, use the memory cache,
        // and keep GIFs instead of ignoring them.
        ImageOptions imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120),
                DensityUtil.dip2px(120)).setRadius(DensityUtil.dip2px(5))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setCircular(false)
                .setSquare(true)
                .build();
        // The same GIF asset is bound to all three slots on every bind.
        x.image().bind(holder.one_gif, "assets://goumai_gif.gif", imageOptions);
        x.image().bind(holder.two_gif, "assets://goumai_gif.gif", imageOptions);
        x.image().bind(holder.three_gif, "assets://goumai_gif.gif", imageOptions);

        // Reads the fields written from the price split above, so a price that split into three
        // parts fills all three texts.
        holder.data_tv.setText(TextUtils.isEmpty(item.getTian()) ? "" : item.getTian() + "元/天");
        holder.zhou_tv.setText(TextUtils.isEmpty(item.getZhou()) ? "" : item.getZhou() + "元/周");
        holder.month_tv.setText(TextUtils.isEmpty(item.getYue()) ? "" : item.getYue() + "元/月");
        // A flagged row is expanded: down arrow and content shown. Otherwise it shows the right
        // arrow and hides the content.
        if (item.getFlag()) {
            holder.jt_img.setImageResource(R.mipmap.huojia_down);
            holder.content_ll.setVisibility(View.VISIBLE);
        } else {
            holder.jt_img.setImageResource(R.mipmap.huojia_right);
            holder.content_ll.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind and capture this bind's final item, so a recycled
        // row opens the dialog with its current prices.
        holder.data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    // Period code 1 goes with the day section, 2 with the week section below and 3
                    // with the month section.
                    dialog.show(1, item.getTian(), item.getCount(),item.getType(),Game,ProductID);
                }
            }
        });
        holder.week_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    dialog.show(2, item.getZhou(), item.getCount(),item.getType(),Game,ProductID);
                }
            }
        });
        holder.month_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing()) {
                    dialog.show(3, item.getYue(), item.getCount(),item.getType(),Game,ProductID);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.jyl_rl)
        private RelativeLayout jyl_rl;
        @ViewInject(R.id.jyl_tv)
        private TextView jyl_tv;
        @ViewInject(R.id.jt_img)
        private ImageView jt_img;
        @ViewInject(R.id.data_layout)
        private LinearLayout data_layout;
        @ViewInject(R.id.week_layout)
        private LinearLayout week_layout;
        @ViewInject(R.id.month_layout)
        private LinearLayout month_layout;
        @ViewInject(R.id.data_tv)
        private TextView data_tv;
        @ViewInject(R.id.zhou_tv)
        private TextView zhou_tv;
        @ViewInject(R.id.month_tv)
        private TextView month_tv;
        @ViewInject(R.id.content_ll)
        private LinearLayout content_ll;
        @ViewInject(R.id.one_gif)
        private ImageView one_gif;
        @ViewInject(R.id.two_gif)
        private ImageView two_gif;
        @ViewInject(R.id.three_gif)
        private ImageView three_gif;
    }

    /**
     * Item reaches the dialog only if the dialog is open; otherwise the call has no effect.
     */
    public void getui(BandShelves Item) {
        if (dialog.isShowing()) {
            dialog.getdata(Item);
        }
    }

}

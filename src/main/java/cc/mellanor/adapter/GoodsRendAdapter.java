/*
 * Binds a list of goods records to item_goods rows, one row per record. getView inflates a row
 * only when no recycled row is offered, lets xUtils fill a ViewHolder from its @ViewInject ids and
 * stores that holder in the row's tag. When a row is reused, getView reads the holder back from
 * the tag and rewrites the views from the record at that position. Empty fields fall back to fixed
 * text, and string codes in the record choose which price is shown and which badges are visible.
 * The row image is passed to ImageLoaderUtils for loading.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.GoodsItemData;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 全部商品列表适配器
 */

public class GoodsRendAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes show at the
     * next bind. The constructor may set it to null, which getCount reports as zero rows.
     */
    private List<GoodsItemData> goodsItemsList = new ArrayList<GoodsItemData>();
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being bound at
     * that moment.
     */
    private ViewHolder holder;// 设置缓存类
    private Activity activity;

    public GoodsRendAdapter(Activity activity, List<GoodsItemData> goodsItemsList) {
        this.goodsItemsList = goodsItemsList;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);// 渲染界面
    }

    @Override
    public int getCount() {
        return goodsItemsList == null ? 0 : goodsItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsItemData goodsItem = goodsItemsList.get(position);

        holder = null;
        // A null convertView means no recycled row is available. The new row keeps its holder in
        // its tag so that later reuse skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (goodsItem.getIslook() == 0) {
            holder.liulang_tv.setText("浏览过");
        } else if (goodsItem.getIslook() == 1) {
            holder.liulang_tv.setText("浏览过");
        } else if (goodsItem.getIslook() == 2) {
            holder.liulang_tv.setText("租过");
        }

        if (TextUtils.isEmpty(goodsItem.getDescription())) {
            holder.good_name.setText("");
        } else {
            holder.good_name.setText(goodsItem.getDescription());
        }

        // A look count of "12" shows as "12次", and an empty one as "0次".
        if (TextUtils.isEmpty(goodsItem.getLookNumber())) {
            holder.look_times.setText("0次");
        } else {
            holder.look_times.setText(goodsItem.getLookNumber() + "次");
        }

        // The reserve1 code picks the price. "2" shows the hot badge with the normal price, "1"
        // hides the badge and uses the CX price, and any other value, null included, hides the
        // badge and uses the normal price. For example, reserve1 "1" with a CX price of "3" shows
        // "¥3/小时". Each branch sets the badge visibility itself because a recycled row may still
        // show the badge from an earlier record.
        if (TextUtils.equals("2", goodsItem.getReserve1())) {
            holder.hot.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goodsItem.getPrice())) {
                holder.good_price.setText("");
            } else {
                holder.good_price.setText("¥" + goodsItem.getPrice() + "/小时");
            }
        } else if (TextUtils.equals("1", goodsItem.getReserve1())) {
            holder.hot.setVisibility(View.GONE);
            if (TextUtils.isEmpty(goodsItem.getCXPrice())) {
                holder.good_price.setText("");
            } else {
                holder.good_price.setText("¥" + goodsItem.getCXPrice() + "/小时");
            }
        } else {
            holder.hot.setVisibility(View.GONE);
            if (TextUtils.isEmpty(goodsItem.getPrice())) {
                holder.good_price.setText("");
            } else {
                holder.good_price.setText("¥" + goodsItem.getPrice() + "/小时");
            }
        }


        // chuzu_tv appears only when states is exactly "5". Both branches set its visibility, so a
        // reused row never keeps an older state.
        if (TextUtils.equals(goodsItem.getStates(), "5")) {
            holder.chuzu_tv.setVisibility(View.VISIBLE);
        } else {
            holder.chuzu_tv.setVisibility(View.GONE);
        }
        // shiming_tv is shown only for the code "2". Any other value, null included, hides it,
        // because TextUtils.equals treats null as unequal.
        holder.shiming_tv.setVisibility(TextUtils.equals("2", goodsItem.getHasCertificate()) ? View.VISIBLE : View.GONE);

        //加载图片
        ImageLoaderUtils.getInstance(activity, 0).loadImage(goodsItem.getPicture(), holder.pictrue);

        return convertView;
    }

    /**
     * xUtils fills these fields from the ids in the annotations, so each id must exist in
     * item_goods for the fields to be set.
     */
    static class ViewHolder {
        @ViewInject(R.id.pictrue)
        private ImageView pictrue;
        @ViewInject(R.id.look_times)
        private TextView look_times;
        @ViewInject(R.id.chuzu_tv)
        private TextView chuzu_tv;
        @ViewInject(R.id.good_name)
        private TextView good_name;
        @ViewInject(R.id.good_price)
        private TextView good_price;
        @ViewInject(R.id.hot)
        private ImageView hot;
        @ViewInject(R.id.liulang_tv)
        private TextView liulang_tv;
        @ViewInject(R.id.shiming_tv)
        private TextView shiming_tv;//是否实名认证
    }
}

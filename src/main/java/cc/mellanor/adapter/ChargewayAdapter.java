/*
 * Lists payment methods as rows with a label, an icon and a selected or unselected mark. getView
 * reuses rows through a tag-held ViewHolder. It maps each Payway's pay code ("zfb", "wx", "qq") to
 * a fixed label and icon, and picks the mark image from the boolean getPayType(). The adapter only
 * reads the list. A change to a selection flag appears once the adapter is told its data changed.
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

import cc.mellanor.response.Payway;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值方式
 *
 */
public class ChargewayAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater mInflater;// 动态加载布局
    /**
     * The empty default is replaced by the constructor argument, which may be null, so getCount
     * still guards against null.
     */
    private List<Payway> list = new ArrayList<Payway>();
    private ViewHolder holder;

    public ChargewayAdapter(Activity activity, List<Payway> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int postion) {
        return list.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_chargewaypay, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Codes must match exactly. TextUtils.equals treats a null pay name as unequal to every
        // code, so a null name falls through to the last branch.
        if (TextUtils.equals(list.get(position).getPayName(), "zfb")) {// 支付宝
            holder.name.setText("支付宝支付");
            holder.icon_img.setImageResource(R.mipmap.pay_icon);
        } else if (TextUtils.equals(list.get(position).getPayName(), "wx")) {// 微信
            holder.name.setText("微信支付");
            holder.icon_img.setImageResource(R.mipmap.weixin_icon);
        } else if (TextUtils.equals(list.get(position).getPayName(), "qq")) {// QQ钱包
            holder.name.setText("QQ钱包支付");
            holder.icon_img.setImageResource(R.mipmap.qq_light);
        } else {
            holder.name.setText("");
            holder.icon_img.setImageResource(R.mipmap.ic_launcher);
        }
        // Both branches set an image, so a reused row always shows the current item's selection
        // state.
        if (list.get(position).getPayType()) {// 选择
            holder.select_img.setImageResource(R.mipmap.yes);
        } else {
            holder.select_img.setImageResource(R.mipmap.no);
        }
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.name)
        private TextView name;// 支付方式
        @ViewInject(R.id.icon_img)
        private ImageView icon_img;// 支付图标
        @ViewInject(R.id.select_img)
        private ImageView select_img;// 是否选择
    }
}

/*
 * Lists BankCard entries, each showing a logo, the bank name, the card number, a default marker
 * and a divider. Every getView call sets each holder field, so a recycled row carries nothing over
 * from the card it showed before. The logo comes from the bank type code "1" to "6". The divider
 * is hidden only on the last row. The default marker shows when getHasDefault() is "1".
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.BankCard;
import cc.rs.rrzh.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择银行卡
 */
public class ChooseBankCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;// 动态加载布局
    private ArrayList<BankCard> list = null;
    private ViewHolder holder;

    public ChooseBankCardAdapter(Context context, ArrayList<BankCard> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
        final BankCard iData = list.get(position);
        holder = null;
        if (view == null) {
            // Passing the parent with attachToRoot false lets the row's layout params resolve
            // against the list without attaching the view. The list attaches it itself.
            view = mInflater.inflate(R.layout.item_bankcard, viewGroup, false);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.cardname_tv.setText(iData.getBankName());// 银行名称
        holder.cardnumber_tv.setText(iData.getCardNum());// 银行卡号
        // Each type code selects one fixed logo resource. A null or unmatched code reaches the
        // last branch.
        if (TextUtils.equals(iData.getBankType(), "1")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_jianshe);
        } else if (TextUtils.equals(iData.getBankType(), "2")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_gongshang);
        } else if (TextUtils.equals(iData.getBankType(), "3")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_zhongguo);
        } else if (TextUtils.equals(iData.getBankType(), "4")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_longye);
        } else if (TextUtils.equals(iData.getBankType(), "5")) {// 支付宝
            holder.cardpic_img.setImageResource(R.mipmap.zfb);
        } else if (TextUtils.equals(iData.getBankType(), "6")) {// 微信
            holder.cardpic_img.setImageResource(R.mipmap.wx_img);
        } else {
            // Clearing the drawable stops a recycled row from showing the previous card's logo.
            holder.cardpic_img.setImageDrawable(null);
        }
        // Example with three cards: positions 0 and 1 show the line, and position 2 hides it. The
        // else branch resets VISIBLE because a reused view may have been the last row before.
        if (position == list.size() - 1) {// 最后一条不显示线
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Both branches are needed for the same reason. A recycled row may still have the marker
        // visible from a default card.
        if (TextUtils.equals(iData.getHasDefault(), "1")) {// 默认
            holder.default_address.setVisibility(View.VISIBLE);
        } else {
            holder.default_address.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.cardpic_img)
        private ImageView cardpic_img;// 银行logo
        @ViewInject(R.id.cardname_tv)
        private TextView cardname_tv;// 银行名称
        @ViewInject(R.id.default_address)
        private ImageView default_address;// 默认银行卡
        @ViewInject(R.id.line)
        private View line;// 线
        @ViewInject(R.id.cardnumber_tv)
        private TextView cardnumber_tv;// 银行卡号
    }
}

/*
 * Renders BankCard rows split into a left part that fills the row and a right part of fixed width.
 * Each row shows bank name, card number, an icon chosen by bank type, a default marker and a
 * divider that the last row hides. A click on a row's right part is passed, with that row's
 * position, to the listener set through setOnRightItemClickListener.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mellanor.response.BankCard;
import cc.rs.rrzh.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BankCardAdapter extends BaseAdapter {

    private ArrayList<BankCard> list = null;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The width in pixels given to each row's right part, since LayoutParams widths are pixel
     * values.
     */
    private int mRightWidth = 0;
    private ViewHolder holder;
    /**
     * Stays null until setOnRightItemClickListener is called; until then, clicks on the right part
     * do nothing.
     */
    private onRightItemClickListener mListener = null;

    public BankCardAdapter(Context context, ArrayList<BankCard> list,
                           int rightWidth) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        mRightWidth = rightWidth;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankCard item = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the layout root's XML params; the
            // ListView attaches the row itself.
            convertView = mInflater.inflate(R.layout.item_bankcard, parent,
                    false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sizes are set on every bind, so each row, new or recycled, gets a full-width left part
        // and the fixed right width.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        holder.cardname_tv.setText(item.getBankName());
        holder.cardnumber_tv.setText(item.getCardNum());
        // Types "1" to "6" each have an icon. Any other value or null clears it, so a recycled row
        // does not keep the icon of the item it showed before.
        if (TextUtils.equals(item.getBankType(), "1")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_jianshe);
        } else if (TextUtils.equals(item.getBankType(), "2")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_gongshang);
        } else if (TextUtils.equals(item.getBankType(), "3")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_zhongguo);
        } else if (TextUtils.equals(item.getBankType(), "4")) {
            holder.cardpic_img.setImageResource(R.mipmap.card_longye);
        } else if (TextUtils.equals(item.getBankType(), "5")) {
            holder.cardpic_img.setImageResource(R.mipmap.zfb);
        } else if (TextUtils.equals(item.getBankType(), "6")) {
            holder.cardpic_img.setImageResource(R.mipmap.wx_img);
        } else {
            holder.cardpic_img.setImageDrawable(null);
        }
        // Only the last row hides its divider. With three cards, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == (list.size() - 1)) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // "1" shows the default marker; any other value, including null, hides it, so a recycled
        // row is reset.
        if (TextUtils.equals(item.getHasDefault(), "1")) {
            holder.default_address.setVisibility(View.VISIBLE);
        } else {
            holder.default_address.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind, capturing the current position so a recycled row
        // reports its own position.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.item_left)
        private RelativeLayout item_left;
        @ViewInject(R.id.item_right)
        private RelativeLayout item_right;
        @ViewInject(R.id.cardname_tv)
        private TextView cardname_tv;
        @ViewInject(R.id.cardnumber_tv)
        private TextView cardnumber_tv;
        @ViewInject(R.id.cardpic_img)
        private ImageView cardpic_img;
        @ViewInject(R.id.line)
        private View line;
        @ViewInject(R.id.default_address)
        private ImageView default_address;
    }

    /**
     * 右侧按钮点击事件接口
     */
    public interface onRightItemClickListener {
        /**
         * position is the adapter position of the row whose right part was clicked.
         */
        void onRightItemClick(View v, int position);
    }

    /**
     * 设置右侧按钮点击事件监听
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }
}

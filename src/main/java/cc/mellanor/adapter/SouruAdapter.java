/*
 * Adapts a list of SouRu records to rows of item_shouru. Each row's view is inflated once and then
 * reused, with its four text views cached in a ViewHolder stored as the view's tag. Each row shows
 * label prefixes followed by the game name, product number and account number, plus an amount with
 * a yuan suffix.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.SouRu;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SouruAdapter extends BaseAdapter {
    private List<SouRu> list = new ArrayList<SouRu>();
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;

    public SouruAdapter(Activity context, List<SouRu> list) {
        this.activity = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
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
        SouRu souru = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflated with a null parent. xUtils injection then fills the holder fields from
            // their @ViewInject ids, and the tag lets a recycled view skip both steps.
            convertView = mInflater.inflate(R.layout.item_shouru, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null value still prints its label, so the row keeps its shape and only the
        // value part is dropped.
        holder.name_tv.setText(TextUtils.isEmpty(souru.getGameName()) ? "游戏名称:   " : "游戏名称:   " + souru.getGameName());
        holder.bianhao_tv.setText(TextUtils.isEmpty(souru.getProductNumber()) ? "商品编号:   " : "商品编号:   " + souru.getProductNumber());
        holder.account_tv.setText(TextUtils.isEmpty(souru.getAccountNumber()) ? "游戏账号:   " : "游戏账号:   " + souru.getAccountNumber());
        // An empty amount shows as "0元". Otherwise the value is suffixed, e.g. "12.5" becomes
        // "12.5元".
        holder.shouru_tv.setText(TextUtils.isEmpty(souru.getIntoSum()) ? "0元" : souru.getIntoSum() +"元");
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.bianhao_tv)
        private TextView bianhao_tv;
        @ViewInject(R.id.account_tv)
        private TextView account_tv;
        @ViewInject(R.id.shouru_tv)
        private TextView shouru_tv;
    }


}

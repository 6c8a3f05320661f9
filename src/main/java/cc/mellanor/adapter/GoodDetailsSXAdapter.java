/*
 * Shows each attribute of a goods detail as one text cell that joins the attribute name and its
 * value with a full-width colon. Each row is inflated once, its text view is bound into a
 * ViewHolder by xUtils and kept on the row's tag, and the row is then rebound for each position
 * the list asks for.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.GameInfoData;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情属性: one "名称：值" cell per attribute.
 */
public class GoodDetailsSXAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * getCount reads null as an empty list; the other members index the list directly.
     */
    private List<GameInfoData.Json> list = null;
    private ViewHolder holder;

    public GoodDetailsSXAdapter(Activity activity, List<GameInfoData.Json> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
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
        final GameInfoData.Json item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gooddetailssxadapter, null);
            holder = new ViewHolder();
            // Injection fills text_tv from the freshly inflated row, and the holder is then stored
            // on the row, so a recycled row skips both inflation and lookup.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name "押金" with value "50(可退)" shows "押金：50(可退)"; an empty value shows "押金：".
        holder.text_tv.setText((TextUtils.isEmpty(item.getAttributeName()) ? "" : item.getAttributeName())
                + "：" + (TextUtils.isEmpty(item.getValue()) ? "" : item.getValue()));
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.text_tv)
        private TextView text_tv;// 属性
    }
}

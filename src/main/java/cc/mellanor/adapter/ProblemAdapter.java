/*
 * Lists common questions as expandable rows. Each item's select flag decides whether its answer is
 * shown and whether the arrow icon points up or down. Flipping an item's flag and refreshing the
 * adapter opens or closes that row. The answer text is always set, even while hidden.
 */
package cc.mellanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.ProblemItemData;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常见问题
 */

public class ProblemAdapter extends BaseAdapter {
    public Context mContext;
    public List<ProblemItemData> problemList;
    private LayoutInflater mInflater;
    /**
     * Reassigned in each getView call and only meaningful within that call.
     */
    private ViewHolder holder;

    public ProblemAdapter(Context context, List<ProblemItemData> problemList) {
        this.mContext = context;
        this.problemList = problemList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return problemList == null ? 0 : problemList.size();
    }

    @Override
    public Object getItem(int position) {
        return problemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProblemItemData item = problemList.get(position);
        holder = null;
        // A new row is inflated and injected once; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_problem, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility and icon, because a recycled row keeps whatever state its
        // previous item left.
        if (item.isSelect()) {
            holder.answer.setVisibility(View.VISIBLE);//答案
            holder.expand.setImageResource(R.mipmap.up);//icon
        } else {
            holder.answer.setVisibility(View.GONE);
            holder.expand.setImageResource(R.mipmap.down);
        }
        // Title and Answer are read as public fields of the item.
        holder.problem.setText(item.Title);//问题
        holder.answer.setText(item.Answer);
        return convertView;
    }

    /**
     * Fields are filled by xUtils injection from the ids in item_problem.
     */
    static class ViewHolder {
        @ViewInject(R.id.problem)
        private TextView problem;
        @ViewInject(R.id.answer)
        private TextView answer;
        @ViewInject(R.id.expand)
        private ImageView expand;
    }
}

/*
 * Binds each complaint detail into a row showing its type name, description, screenshot grid,
 * refund list and, when present, the reply with its own images. Two dates, the complaint time and
 * the order start time, are held once on the adapter and shown on every row. setOrderStartTimer
 * must therefore be called before the list draws, or the rows refreshed after it. CK_Type and
 * TS_Type gate the screenshot link and the start-time block; each is shown only on the first row,
 * and only when its flag is 1. Tapping the link or an image cell opens another activity from the
 * host activity.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.MyGridView;
import cc.andtools.utils.MyListView;
import cc.mellanor.activity.ImgZoomActivity;
import cc.mellanor.activity.PriScreenShotsActivity;
import cc.mellanor.response.Complaint;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投诉详情item
 */

public class PlayerlookAdapter extends BaseAdapter {
    /**
     * Used both to build the inflater and as the launch point for the screenshot and zoom
     * activities.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<Complaint.ComplainDetails> list = null;
    /**
     * Reassigned on every getView call; it only carries the current row's views within that call.
     */
    private ViewHolder holder;
    /**
     * Both date fields are set only through setOrderStartTimer and stay null until then, which the
     * rows show as empty text.
     */
    private String ComplainTime;
    private String OrderStartTimer;
    private int CK_Type;//  1 显示截图
    private int TS_Type;//  1 显示开始时间
    /**
     * Passed under the Orderid extra when the screenshot link is tapped.
     */
    private String orderNo;

    /**
     * The list is kept by reference, so changes to it appear after notifyDataSetChanged; the two
     * date fields start as null.
     */
    public PlayerlookAdapter(Activity activity, List<Complaint.ComplainDetails> list, int CK_Type, String orderNo, int TS_Type) {
        this.activity = activity;
        this.list = list;
        this.CK_Type = CK_Type;
        this.orderNo = orderNo;
        this.TS_Type = TS_Type;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty instead of failing.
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
        final Complaint.ComplainDetails item = list.get(position);

        holder = null;
        // The row is inflated and the holder injected only for a new row; a recycled row brings
        // its holder back through the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_playerlook, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With CK_Type 1 the link shows on position 0 only: a three-item list shows it on the
        // first row and hides it on rows 1 and 2. Any other value hides it everywhere. The GONE
        // branches matter because recycled rows keep their last visibility.
        if (CK_Type == 1) {
            if (position == 0) {
                holder.jietu_tv.setVisibility(View.VISIBLE);
            } else {
                holder.jietu_tv.setVisibility(View.GONE);
            }
        } else {
            holder.jietu_tv.setVisibility(View.GONE);
        }
        // The listener is attached on every row but can only be reached where the link is visible;
        // it forwards orderNo under the Orderid key.
        holder.jietu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                intent.putExtra("Orderid", orderNo);
                BackUtils.startActivity(activity, intent);
            }
        });
        // Uses the same first-row rule as the screenshot link, keyed on TS_Type, for the
        // start-time block.
        if (TS_Type == 1) {
            if (position == 0) {
                holder.kaishi_ll.setVisibility(View.VISIBLE);
            }else{
                holder.kaishi_ll.setVisibility(View.GONE);
            }
        }else{
            holder.kaishi_ll.setVisibility(View.GONE);
        }

        // Both dates come from adapter fields, not from the item, so every row shows the same
        // values.
        holder.data_tv.setText(TextUtils.isEmpty(ComplainTime) ? "" : ComplainTime);

        holder.kaishi_tv.setText(TextUtils.isEmpty(OrderStartTimer) ? "" : OrderStartTimer);

        // Null or empty type names become empty text, so a recycled row does not keep the previous
        // row's text.
        if (TextUtils.isEmpty(item.getComplainTypeName())) {
            holder.yichang_tv.setText("");
        } else {
            holder.yichang_tv.setText(item.getComplainTypeName());
        }
        holder.miaoshu_tv.setText(TextUtils.isEmpty(item.getComplainDescribe()) ? "" : item.getComplainDescribe());
        // A row with at least one image gets the grid and the screenshot title; a null or empty
        // list hides the grid and shows the no-screenshot title.
        if (item.getListComplainImage() != null && item.getListComplainImage().size() > 0) {
            holder.title_tv.setText("截图");
            holder.gridview.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new ComplaytImgAdapter(activity, item.getListComplainImage()));
            // This local list shadows the adapter's list field and holds only the image paths in
            // grid order. The tapped grid position therefore indexes straight into it in the zoom
            // activity.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < item.getListComplainImage().size(); i++) {
                list.add(item.getListComplainImage().get(i).getImagePath());
            }
            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, ImgZoomActivity.class);
                    // Here position is the index of the tapped grid cell, not the row position.
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("list", list);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.title_tv.setText("无截图");
            holder.gridview.setVisibility(View.GONE);
        }
        // The refund list adapter is set only when there is at least one refund entry.
        if (item.getComplainRefundInfo() != null && item.getComplainRefundInfo().size() > 0) {
            holder.listview.setAdapter(new ComplayTextAdapter(activity, item.getComplainRefundInfo()));
        }
        // A null reply hides the whole reply block. Otherwise its time, text and images fill the
        // block with the same empty-to-blank and image-title rules as the complaint itself.
        if (item.getComplainReplyDetail() != null) {
            holder.huifu_ll.setVisibility(View.VISIBLE);

            holder.huifu_data_tv.setText(TextUtils.isEmpty(item.getComplainReplyDetail().getCreateTime()) ? "" : item.getComplainReplyDetail().getCreateTime());

            holder.huifu_mioashu_tv.setText(TextUtils.isEmpty(item.getComplainReplyDetail().getReplyDescribe()) ? "" : item.getComplainReplyDetail().getReplyDescribe());

            if (item.getComplainReplyDetail().getListComplainImage() != null && item.getComplainReplyDetail().getListComplainImage().size() > 0) {
                holder.huifu_title_tv.setText("截图");
                holder.huifu_gridview.setVisibility(View.VISIBLE);
                holder.huifu_gridview.setAdapter(new ComplaytImgAdapter(activity, item.getComplainReplyDetail().getListComplainImage()));
            } else {
                holder.huifu_title_tv.setText("无截图");
                holder.huifu_gridview.setVisibility(View.GONE);
            }
        } else {
            holder.huifu_ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Fields are filled by xUtils view injection from the matching ids in item_playerlook.
     */
    class ViewHolder {
        @ViewInject(R.id.data_tv)
        private TextView data_tv;//时间

        @ViewInject(R.id.kaishi_tv)
        private TextView kaishi_tv;//时间

        @ViewInject(R.id.yichang_tv)
        private TextView yichang_tv;//异常内容

        @ViewInject(R.id.miaoshu_tv)
        private TextView miaoshu_tv;//详细描述

        @ViewInject(R.id.jietu_tv)
        private TextView jietu_tv;//查看截图

        @ViewInject(R.id.title_tv)
        private TextView title_tv;//截图

        @ViewInject(R.id.gridview)
        private MyGridView gridview;//图片

        @ViewInject(R.id.listview)
        private MyListView listview;//钱款详情

        @ViewInject(R.id.huifu_ll)
        private LinearLayout huifu_ll;//回复

        @ViewInject(R.id.huifu_data_tv)
        private TextView huifu_data_tv;//时间

        @ViewInject(R.id.huifu_mioashu_tv)
        private TextView huifu_mioashu_tv;//回复描述

        @ViewInject(R.id.huifu_title_tv)
        private TextView huifu_title_tv;//回复图片

        @ViewInject(R.id.huifu_gridview)
        private MyGridView huifu_gridview;//回复图片

        @ViewInject(R.id.kaishi_ll)
        private LinearLayout kaishi_ll;//开始时间
    }

    /**
     * Stores both dates for all rows but does not refresh the list, so call it before binding or
     * follow it with notifyDataSetChanged.
     */
    public void setOrderStartTimer(String OrderStartTimer, String ComplainTime) {
        this.OrderStartTimer = OrderStartTimer;
        this.ComplainTime = ComplainTime;
    }

    /**
     * Rows already on screen keep their link visibility until the adapter is refreshed.
     */
    public void setCK_Type(int CK_Type) {
        this.CK_Type = CK_Type;
    }
}

/*
 * Lists attribute values as tappable rows. A selected value turns its label red and, depending on
 * its input type, reveals a numeric or text field whose edits are written back into the item's
 * select value. Row taps are only forwarded with their position to the registered
 * OnItemClickListener. The caller changes the selection and must refresh the adapter for the look
 * to follow.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.response.GameProperties;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 按属性
 */

public class SEAdapter2 extends BaseAdapter {
    private Activity activity;
    private LayoutInflater mInflater;
    private List<GameProperties.att_Values> list = null;
    /**
     * Reassigned in each getView call and only meaningful within it.
     */
    private ViewHolder holder;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public SEAdapter2(Activity activity, List<GameProperties.att_Values> list) {
        this.activity = activity;
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameProperties.att_Values item = list.get(position);

        holder = null;
        if (convertView == null) {
            // A new row is inflated and injected once; a recycled row reuses the holder from its
            // tag.
            convertView = mInflater.inflate(R.layout.item_selectequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only IsSelect "1" counts as selected. Null, empty or any other value takes the
        // unselected branch, which hides the input and gives the label a white background.
        if (!TextUtils.isEmpty(item.getIsSelect()) && TextUtils.equals(item.getIsSelect(), "1")) {
            // Input type "1" shows a numeric field, with hint 1 when no value is stored yet.
            if (TextUtils.equals(item.getInputType(), "1")) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                if (TextUtils.isEmpty(item.getSelectValue())) {
                    holder.edit.setHint("1");
                } else {
                    holder.edit.setText(item.getSelectValue());
                }
            } else if (TextUtils.equals(item.getInputType(), "2")) {
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                if (TextUtils.isEmpty(item.getSelectValue())) {
                    holder.edit.setHint("");
                    item.setSelectValue("");
                } else {
                    holder.edit.setText(item.getSelectValue());
                }
            } else if (TextUtils.equals(item.getInputType(), "3")) {
                holder.layout.setVisibility(View.GONE);
            }
            holder.text.setBackgroundResource(R.drawable.red);
        } else {
            holder.layout.setVisibility(View.GONE);
            holder.text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
        // Writes each edit back into the item bound in this call. Trimmed text is stored as is,
        // and empty or whitespace-only text stores "1". For example, " 5 " becomes "5" and "  "
        // becomes "1".
        holder.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    item.setSelectValue("1");
                } else {
                    item.setSelectValue(s.toString().trim());
                }
            }
        });

        // Forwards the row position and the clicked view; the adapter itself changes no state
        // here.
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, v);
                }
            }
        });

        // A null or empty value name shows as empty text, so a recycled row drops the previous
        // label.
        holder.text.setText(TextUtils.isEmpty(item.getWeaponryValueName()) ? "" : item.getWeaponryValueName());
        return convertView;
    }

    /**
     * Fields are filled by xUtils injection from the ids in item_selectequipment2.
     */
    class ViewHolder {
        /**
         * This id comes from the com.cjj R class rather than the app's own.
         */
        @ViewInject(com.cjj.R.id.text)
        private TextView text;

        @ViewInject(R.id.layout)
        private LinearLayout layout;

        @ViewInject(R.id.edit)
        private EditText edit;

        @ViewInject(R.id.all_layout)
        private LinearLayout all_layout;

    }
}

/*
 * Binds deposit (bail) records to list rows, picking one text color for all value and label views
 * from the record's bail type. For bail types "0" and "1" the fourth value shows the bail type
 * name, and for "2" it shows the estimated time. The order ID, game name and bail amount are
 * filled the same way for every row.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.NotRede;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotReDeAdapter extends BaseAdapter{

	/**
	 * Backing list. A null list gives a count of zero, but getItem and getView index into it
	 * without a check.
	 */
	private List<NotRede> list = null;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Overwritten on every getView call and refers only to the row currently being bound.
	 */
	private ViewHolder holder;
	
	public NotReDeAdapter(Activity activity, List<NotRede> list) {
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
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
	public View getView(int position, View convertView,ViewGroup parent) {
		final NotRede item = list.get(position);
		holder = null;
		if (convertView == null) {
			// Inflated with no parent, and the holder is injected once and stored in the view tag
			// for reuse.
			convertView = mInflater.inflate(R.layout.item_notrd, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The three colors are looked up again on each bind: red for type "0", gray for "1" and
		// green for "2".
		int colorRed = ContextCompat.getColor(activity, R.color.text_all_red);
		int colorgray = ContextCompat.getColor(activity, R.color.text_all_dgray);
		int colorgreen= ContextCompat.getColor(activity, R.color.green);
		// Each known type sets all eight label and value views, so a recycled row never mixes
		// colors between types.
		if(TextUtils.equals(item.getBailType(), "0")){
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getBailTypeName()) ? "" : item.getBailTypeName());
			holder.two_id_tv.setTextColor(colorRed);
			holder.two_name_tv.setTextColor(colorRed);
			holder.three_name_tv.setTextColor(colorRed);
			holder.three_id_tv.setTextColor(colorRed);
			holder.four_name_tv.setTextColor(colorRed);
			holder.four_id_tv.setTextColor(colorRed);
			holder.five_name_tv.setTextColor(colorRed);
			holder.five_id_tv.setTextColor(colorRed);
		}else if(TextUtils.equals(item.getBailType(), "1")){
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getBailTypeName()) ? "" : item.getBailTypeName());
			holder.two_id_tv.setTextColor(colorgray);
			holder.two_name_tv.setTextColor(colorgray);
			holder.three_name_tv.setTextColor(colorgray);
			holder.three_id_tv.setTextColor(colorgray);
			holder.four_name_tv.setTextColor(colorgray);
			holder.four_id_tv.setTextColor(colorgray);
			holder.five_name_tv.setTextColor(colorgray);
			holder.five_id_tv.setTextColor(colorgray);
		}else if(TextUtils.equals(item.getBailType(), "2")){
			// For type "2" the fourth value shows the estimated time instead of the bail type
			// name.
			holder.four_id_tv.setText(TextUtils.isEmpty(item.getEstimateTime()) ? "" : item.getEstimateTime());
			holder.two_id_tv.setTextColor(colorgreen);
			holder.two_name_tv.setTextColor(colorgreen);
			holder.three_name_tv.setTextColor(colorgreen);
			holder.three_id_tv.setTextColor(colorgreen);
			holder.four_name_tv.setTextColor(colorgreen);
			holder.four_id_tv.setTextColor(colorgreen);
			holder.five_name_tv.setTextColor(colorgreen);
			holder.five_id_tv.setTextColor(colorgreen);
		}else{
			holder.four_id_tv.setText("");
		}
		// Missing fields show as empty text rather than as the string "null".
		holder.two_id_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());
        holder.three_id_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        holder.five_id_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail());
        
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.two_name_tv)
		private TextView two_name_tv;
		@ViewInject(R.id.three_name_tv)
		private TextView three_name_tv;
		@ViewInject(R.id.four_name_tv)
		private TextView four_name_tv;
		@ViewInject(R.id.five_name_tv)
		private TextView five_name_tv;
		
		@ViewInject(R.id.two_id_tv)
		private TextView two_id_tv;
		@ViewInject(R.id.three_id_tv)
		private TextView three_id_tv;
		@ViewInject(R.id.four_id_tv)
		private TextView four_id_tv;
		@ViewInject(R.id.five_id_tv)
		private TextView five_id_tv;
	}

}

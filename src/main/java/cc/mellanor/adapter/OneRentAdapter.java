/*
 * Binds rentable account offers to list rows, showing the description, deposit, hourly price and
 * server class. The attribute panel appears only for one fixed game ID. In it, the skin count,
 * rank and hero count labels are filled by matching attribute names in the item's attribute list.
 * The error compensation button is hidden only when that flag is exactly "0".
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.response.GameAttr;
import cc.mellanor.response.OneRent;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OneRentAdapter extends BaseAdapter{

	/**
	 * Backing list. getCount treats null as empty, and getView reads by position without a check.
	 */
	private List<OneRent> list = null;
	private LayoutInflater mInflater;
	private Activity activity;
	private ViewHolder holder;
	
	public OneRentAdapter(Activity activity, List<OneRent> list) {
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
		final OneRent item = list.get(position);
		holder = null;
		if (convertView == null) {
			// New rows are inflated with no parent, and the holder injected here is reused through
			// the view tag.
			convertView = mInflater.inflate(R.layout.item_onerent, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}     
        holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // The deposit is suffixed with "元" and the price with "元/小时", but only when non-empty, so
        // a missing value shows blank rather than a bare unit.
        holder.yajin_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail()+"元");
        holder.zujin_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice()+"元/小时");
        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "区/服 " : "区/服 "+item.getGameClassName());
      
        // Exact string match against one hard-coded game ID, so every other game, or a null ID,
        // hides the attribute panel.
        if(TextUtils.equals(item.getGameID(), "6f9619ff-8b86-d011-b42d-00c04fc964ff")){
        	holder.shuxing_ll.setVisibility(View.VISIBLE);
        }else{
        	holder.shuxing_ll.setVisibility(View.GONE);
        }
        
        // The three labels are reset to their bare prefixes first, so a recycled row drops values
        // from a previous item when this item lacks those attributes.
        holder.pifu_tv.setText("皮肤: ");
        holder.duanwei_tv.setText("段位: ");
        holder.yingxiong_tv.setText("英雄: ");
        // Each entry is cast to GameAttr and matched by attribute name. If a name repeats, the
        // last matching entry wins, and unmatched names are ignored.
        if(item.getTextjson() != null && item.getTextjson().size() >0){
        	for(int i = 0;i<item.getTextjson().size();i++){
        		if(TextUtils.equals("皮肤数量" , ((GameAttr) item.getTextjson().get(i)).getAttributeName())){
        			holder.pifu_tv.setText(TextUtils.isEmpty((((GameAttr) item.getTextjson().get(i)).getValue())) ? "皮肤: " : "皮肤: "+(((GameAttr) item.getTextjson().get(i)).getValue()));
        		}else if(TextUtils.equals("段位" , ((GameAttr) item.getTextjson().get(i)).getAttributeName())){
        			holder.duanwei_tv.setText(TextUtils.isEmpty((((GameAttr) item.getTextjson().get(i)).getValue())) ? "段位: " : "段位: "+(((GameAttr) item.getTextjson().get(i)).getValue()));
        		}else if(TextUtils.equals("英雄数量" , ((GameAttr) item.getTextjson().get(i)).getAttributeName())){
        			holder.yingxiong_tv.setText(TextUtils.isEmpty((((GameAttr) item.getTextjson().get(i)).getValue())) ? "英雄: " : "英雄: "+(((GameAttr) item.getTextjson().get(i)).getValue()));
        		}
        	}
        }
        
        // Only the exact string "0" hides the button; null or any other value shows it.
        if(TextUtils.equals(item.getErrorReparation(), "0")){
        	holder.cuowupei_bt.setVisibility(View.GONE);
        }else{
        	holder.cuowupei_bt.setVisibility(View.VISIBLE);
        }
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.yajin_tv)
		private TextView yajin_tv;
		@ViewInject(R.id.zujin_tv)
		private TextView zujin_tv;
		@ViewInject(R.id.qufu_tv)
		private TextView qufu_tv;
		@ViewInject(R.id.lijizuhao_tv)
		private TextView lijizuhao_tv;
		@ViewInject(R.id.shuxing_ll)
		private LinearLayout shuxing_ll;
		@ViewInject(R.id.pifu_tv)
		private TextView pifu_tv;
		@ViewInject(R.id.duanwei_tv)
		private TextView duanwei_tv;
		@ViewInject(R.id.yingxiong_tv)
		private TextView yingxiong_tv;
		@ViewInject(R.id.cuowupei_bt)
		private Button cuowupei_bt;
	}

}

/*
 * Shows a list of strings in a focusable popup whose width is the screen width minus 155 dp.
 * Tapping row i posts message what 7 with obj i+1 to the given handler, copies that row's text
 * into the given TextView and closes the popup. The constructor inflates the layout before
 * initView looks up the list inside it. The inner adapter and the click handler read the same data
 * list, so row positions and list indexes stay aligned.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class PopList extends PopupWindow{

	private View mMenuView;
	private ListView listview;
	private List<String> data;
	private Context context;
	private int width;
	private Handler handler;
	private TextView msg_tv;
	public PopList(List<String> data, Context context, Handler handler, TextView msg_tv) {
		// The width is in pixels; for example, a 1080 px screen at density 3 gives 1080 - 465 =
		// 615. It is also the base for the list height cap in initView.
		width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(155);
		this.data = data;
		this.context = context;
		this.handler = handler;
		this.msg_tv = msg_tv;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.listview, null);
		this.setContentView(mMenuView);
		this.setWidth(width);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty background drawable is set together with focusable and outside-touchable, so a
		// touch outside the popup closes it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		initView();
	}

	private void initView() {
		listview = (ListView) mMenuView.findViewById(R.id.leftListView);
		ListAdapter adapter = new ListAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The handler receives a 1-based index, so tapping the first row sends obj 1.
				handler.obtainMessage(7, position+1).sendToTarget();
				msg_tv.setText(data.get(position));
				dismiss();
			}
		});
		int hei1 = listview.getHeight();
		System.out.println("wwwwwwwwwwwwwwwwwwww" + hei1);
		// Caps the list height at a third of the popup width; with a width of 615 the cap is 205
		// px.
		if(hei1 > width/3){
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = width/3;
			listview.setLayoutParams(params);
		}
	}
	
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row from the ListView is reused; a new row is inflated only when
			// convertView is null.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_poplist_text, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.pop_item);
			textView.setText(data.get(position));
			return convertView;
		}
		
	}
}

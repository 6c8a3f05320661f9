/*
 * Feeds a fixed number of rows, each with three tappable tiles, for a video-service chooser. When
 * type is "1", rows 0 and 1 get fixed icons and names, and tapping a tile builds a GameItemData
 * from a fixed pair of ID strings and the tile's name and opens ZuHaoHallActivity with it. No data
 * list backs the adapter: getItem returns null and every item ID is 0, so a row is known only by
 * its position.
 */
package cc.mellanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("InflateParams")
public class MMAdapter extends BaseAdapter {
	/**
	 * Row count given to the constructor; getCount returns it unchanged and nothing here changes
	 * it later.
	 */
	private int size = 0;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	private Activity activity;
	private String type;// 传入的类型 (视频)

	// 构造函数，数据绑定过程,
	public MMAdapter(Activity activity, int size, String type) {
		this.activity = activity;
		this.size = size;
		this.type = type;
		mInflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_choosegame, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider shows under every row but the last, e.g. with size 3 rows 0 and 1 show it
		// and row 2 hides it; a single row never shows it.
		if (size > 1) {
			if (position == size - 1) {
				holder.line_ll.setVisibility(View.GONE);
			} else {
				holder.line_ll.setVisibility(View.VISIBLE);
			}
		} else {
			holder.line_ll.setVisibility(View.GONE);
		}

		// Only type "1" at position 0 or 1 sets the tile images and names; any other type or
		// position leaves the tiles' current content as it is.
		if (TextUtils.equals(type, "1")) {
			if (position == 0) {
				holder.one_img.setImageResource(R.mipmap.aiqiyi_img);
				holder.one_tv.setText("爱奇艺");
				holder.two_img.setImageResource(R.mipmap.yk_img);
				holder.two_tv.setText("优酷");
				holder.three_img.setImageResource(R.mipmap.tengxun_img);
				holder.three_tv.setText("腾讯视频");
			} else if (position == 1) {
				holder.one_img.setImageResource(R.mipmap.leshi);
				holder.one_tv.setText("乐视视频");
				holder.two_img.setImageResource(R.mipmap.mgtv);
				holder.two_tv.setText("芒果TV");
				holder.three_img.setImageResource(R.mipmap.yingshi_img);
				holder.three_tv.setText("其他");
			}
		}

		// Each click handler checks type and the position captured at bind time; position 0 maps
		// to the first set of services, 1 to the second, and anything else does nothing.
		holder.one_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.equals("1", type)) {
					if (position == 0) {
						// The first argument is the same for all six tiles; only the second
						// argument and the name differ per tile.
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "190ad8fe-a9fd-4f36-b5dc-9f6c44e8fd44", "爱奇艺", "");
					} else if (position == 1) {
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "971bda4f-0f90-4aff-8ee3-238c1b3893c4", "乐视视频","");
					}
				}
			}
		});
		holder.two_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.equals("1", type)) {
					if (position == 0) {
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "32d15c55-e7a4-404d-8656-5d6a42a99acd", "优酷","");
					} else if (position == 1) {
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "3aea241a-5c85-490c-b0d5-d38aca22237b", "芒果TV","");
					}
				}
			}
		});
		holder.three_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.equals("1", type)) {
					if (position == 0) {
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "c1095bf3-8551-4255-818e-7dff1e051a89", "腾讯视频","");
					} else if (position == 1) {
						getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "65012a78-254b-4717-b951-1a8f6b90a560", "其他","");
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.one_img)
		private ImageView one_img;// 图标
		@ViewInject(R.id.one_tv)
		private TextView one_tv;// 名字
		@ViewInject(R.id.two_img)
		private ImageView two_img;// 图标
		@ViewInject(R.id.two_tv)
		private TextView two_tv;// 名字
		@ViewInject(R.id.three_img)
		private ImageView three_img;// 图标
		@ViewInject(R.id.three_tv)
		private TextView three_tv;// 名字

		@ViewInject(R.id.line_ll)
		private LinearLayout line_ll;// 分割线
		@ViewInject(R.id.one_ll)
		private LinearLayout one_ll;// 第一个
		@ViewInject(R.id.two_ll)
		private LinearLayout two_ll;// 第二个
		@ViewInject(R.id.three_ll)
		private LinearLayout three_ll;// 第三个
	}

	/**
	 * tag is stored as the game ID and id as the game tag, so the shared first argument from the
	 * callers becomes the game ID.
	 */
	private void getZQ(String tag, String id, String name,String title) {
		final GameItemData Game = new GameItemData();
		Game.setGameTag(id); //gt
		Game.setGameID(tag); //游戏id
		Game.setGameName(name);//游戏名字
		// Callers here always pass an empty title, and Xt is always set to "0".
		Game.setTitle(title);// 标题
		Game.setXt("0");

		Intent it = new Intent(activity, ZuHaoHallActivity.class);
		it.putExtra("item", Game);
		BackUtils.startActivity(activity, it);
	}
}

/*
 * Binds a list of withdrawal records to rows of the item_withdrawalwater layout. getView reuses a
 * recycled row when one is passed in and reads its holder from the view tag; otherwise it inflates
 * a new row and lets xUtils fill the holder. Each row shows the request time, a latest-arrival
 * time computed as the request time plus two days, the account details, and the amounts with a
 * yuan suffix. One status string, passed to the constructor, decides for every row whether the
 * reason block is visible.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.response.Withdrawal;
import cc.rs.rrzh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawalWaterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial list with its argument, so the field holds whatever
	 * the caller passed, including null.
	 */
	private List<Withdrawal> list = new ArrayList<Withdrawal>();
	private ViewHolder holder;
	/**
	 * Applies to every row alike: only the value "-1" reveals the reason block.
	 */
	private String MentionStates;

	public WithdrawalWaterAdapter(Context context, List<Withdrawal> list, String MentionStates) {
		this.context = context;
		this.list = list;
		this.MentionStates = MentionStates;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the host never asks getItem or getView for a
		// position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Withdrawal item = list.get(position);
		holder = null;
		// The tag set on a freshly inflated row is read back when that row is recycled, so a
		// reused row always carries its own holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_withdrawalwater, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(item.getMentionTimer())) {
			// A value such as date, "T", time, ".fraction" becomes the date, two spaces, then the
			// time; everything from the first dot onward is dropped.
			String timeStr = item.getMentionTimer().replace("T", "  ").split("\\.")[0];
			holder.time_tv.setText("提现时间: " + timeStr);

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 24小时制
			Date d = null;
			try {
				d = df.parse(timeStr);
				// 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in an int before it is
				// widened to long.
				long time = 2 * 24 * 60 * 60 * 1000;// 2天后
				long time3 = d.getTime() + time;
				Date dt = new Date(time3);
				String dz_time = df.format(dt);// 获取yyyy-MM-dd HH:mm:ss格式
				holder.dz_time_tv.setText("最晚到账时间: " + dz_time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			// Setting both bare labels here keeps a recycled row from showing the previous
			// record's times.
			holder.time_tv.setText("提现时间: ");
			holder.dz_time_tv.setText("最晚到账时间: ");
		}

		// An empty field shows only its label prefix, while an empty amount shows nothing at all,
		// so "元" never appears on its own.
		holder.name_tv.setText(TextUtils.isEmpty(item.getChiKaRen()) ? "账户名: " : "账户名: " + item.getChiKaRen());
		holder.account_tv.setText(TextUtils.isEmpty(item.getKaHao()) ? "账号: " : "账号: " + item.getKaHao());
		holder.zhifu_style_tv.setText(TextUtils.isEmpty(item.getLeiXing()) ? "账户类型: " : "账户类型: " + item.getLeiXing());
		holder.money_tv.setText(TextUtils.isEmpty(item.getJinE()) ? "" : item.getJinE() + "元");
		holder.shouxufei_tv.setText(TextUtils.isEmpty(item.getShouXuFei()) ? "" : item.getShouXuFei() + "元");
		holder.shijidaozhang_tv.setText(TextUtils.isEmpty(item.getShiJiDaoZhang()) ? "" : item.getShiJiDaoZhang() + "元");

		// TextUtils.equals accepts null, so a null status hides the reason block.
		if (TextUtils.equals(MentionStates, "-1")) {
			holder.liyou_ll.setVisibility(View.VISIBLE);
		} else {
			holder.liyou_ll.setVisibility(View.GONE);
		}
		// The remark is bound even when its container is hidden, so the text is already in place
		// if the block is shown.
		holder.liyou_tv.setText(TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());
		return convertView;
	}

	class ViewHolder {

		@ViewInject(R.id.dz_time_tv)
		private TextView dz_time_tv;
		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.name_tv)
		private TextView name_tv;
		@ViewInject(R.id.account_tv)
		private TextView account_tv;
		@ViewInject(R.id.zhifu_style_tv)
		private TextView zhifu_style_tv;
		@ViewInject(R.id.money_tv)
		private TextView money_tv;
		@ViewInject(R.id.shouxufei_tv)
		private TextView shouxufei_tv;
		@ViewInject(R.id.shijidaozhang_tv)
		private TextView shijidaozhang_tv;
		@ViewInject(R.id.liyou_ll)
		private LinearLayout liyou_ll;
		@ViewInject(R.id.liyou_tv)
		private TextView liyou_tv;

	}
}

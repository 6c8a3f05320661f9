/*
 * Shows a dialog with three wheels for year, month and day, filled from lists and starting indices
 * the caller builds, often with the static helpers at the bottom. Turning the year or month wheel
 * rebuilds the day list from getDay's days-in-month count and moves the day wheel back to its
 * first item. The cancel and confirm buttons go through onClick, and wherepager decides whether
 * confirm closes the dialog. For "EditActivity", gettime holds the dialog open when the chosen
 * date is after today. The getters read the wheels, so they return null until show has been
 * called.
 */
package cc.mellanor.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeSelectorDialog implements View.OnClickListener {

	private FragmentActivity activity;
	private Dialog dialog;
	private OnItemClickListener onItemClickListener;
	private WheelView yearWV;
	private WheelView monthWV;
	private WheelView dayWV;
	private String currMonth;
	private String currYear;
	private ArrayList<Item> Ylist = null;
	private ArrayList<Item> Mlist = null;
	private ArrayList<Item> Dlist = null;
	/**
	 * Last selected wheel indices; the listeners compare against them, so a wheel reporting the
	 * same row again does not rebuild the day list.
	 */
	private int Yearidexs;
	private int Monthidexs;
	private int Dayidexs;
	private String wherepager;
	/**
	 * Only stores the lists and indices; no view exists until show runs.
	 */
	public TimeSelectorDialog(FragmentActivity activity, ArrayList<Item> ylist,
							  ArrayList<Item> mlist, ArrayList<Item> dlist, int yearidexs,
							  int monthidexs, int dayidexs,String wherepager) {
		super();
		this.activity = activity;
		Ylist = ylist;
		Mlist = mlist;
		Dlist = dlist;
		Yearidexs = yearidexs;
		Monthidexs = monthidexs;
		Dayidexs = dayidexs;
		this.wherepager=wherepager;

	}

	/**
	 * Each call inflates a new layout and replaces the wheel fields and dialog, so the getters and
	 * onClick act on the latest one.
	 */
	public void show(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		View view = LayoutInflater.from(activity).inflate(R.layout.time_layout,
				null);

		yearWV = (WheelView) view.findViewById(R.id.year);
		monthWV = (WheelView) view.findViewById(R.id.month);
		dayWV = (WheelView) view.findViewById(R.id.day);

		yearWV.setItems(Ylist);
		yearWV.setSeletion(Yearidexs);

		monthWV.setItems(Mlist);
		monthWV.setSeletion(Monthidexs);

		dayWV.setItems(Dlist);
		dayWV.setSeletion(Dayidexs);

		monthWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			public void onSelected(int selectedIndex, String item) {
				// Parses the year wheel's current item and the new month, so every item must be a
				// numeric string or parseInt throws. Example: year 2024, month 2 gives 29 days, so
				// the day wheel gets "1".."29".
				if (!item.equals("") && item != null
						&& Monthidexs != selectedIndex) {
					Monthidexs = selectedIndex;
					currMonth = item;
					if (currMonth != null
							&& !currMonth.equals("")) {
						int days = getDay(
								Integer.parseInt(yearWV.getSeletedItem()),
								Integer.parseInt(currMonth));
						Dlist = getDayArray(days);
						if (Dlist.size() != 0) {
							dayWV.setItems(Dlist);
							// Back to day 1, so an index past the end of a shorter month is not
							// kept.
							dayWV.setSeletion(0);
						}
					}
				}
			}
		});

		yearWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			public void onSelected(int selectedIndex, String item) {

				// Same rebuild as for the month, driven by the year. With month 2, moving from
				// 2024 to 2023 shrinks the days from 29 to 28.
				if (!item.equals("") && item != null
						&& Yearidexs != selectedIndex) {
					Yearidexs = selectedIndex;
					currYear = item;
					if (currYear != null
							&& !currYear.equals("")) {
						int days = getDay(Integer.parseInt(currYear),
								Integer.parseInt(monthWV.getSeletedItem()));
						Dlist = getDayArray(days);
						if (Dlist.size() != 0) {
							dayWV.setItems(Dlist);
							dayWV.setSeletion(0);
						}
					}
				}

			}
		});

		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_sure).setOnClickListener(this);

		dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A vertical offset equal to the display height, with full width and content height set
		// next.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void onClick(View v) {
		// Never changed, so the listener always gets 0 and callers tell the buttons apart by v.
		int postion = 0;
		switch (v.getId()) {
		case R.id.tv_cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cancel returns before the listener, so the callback fires only from the confirm
			// path.
			return;
		case R.id.tv_sure:

			// "HistoryIncomeActivity" always dismisses. For "EditActivity" the dialog closes only
			// if gettime passes, and on failure it returns with no callback. Any other value
			// leaves the dialog showing but still reaches the callback.
			if(TextUtils.equals(wherepager,"HistoryIncomeActivity")){
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}else if(TextUtils.equals(wherepager,"EditActivity")){
				// EditActivity 中选中的日期不能大于当前日期
				if (gettime()){
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}else {
					return;
				}
			}
			break;
		}
		if (onItemClickListener != null) {
			onItemClickListener.onItemClickListener(postion, v);
		}
	}

	/**
	 * 选中的日期不能大于当前日期
	 */
	private Boolean gettime() {
		// Compares year, then month, then day against today. Example: today 2024-05-10 and a pick
		// of 2024-05-11 fails on the third branch. The wheels must exist, or the null from the
		// getters makes parseInt throw.
		Boolean b = true;
		Calendar c = Calendar.getInstance();

		int year=c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to match the wheel's 1-12 names.
		int month=c.get(Calendar.MONTH)+1;
		int days=c.get(Calendar.DAY_OF_MONTH);
		if (Integer.parseInt(getYeaers())>year){
			ToastUtils.showShort("不能大于当前日期");
			b=false;
		}else if (Integer.parseInt(getYeaers())==year && Integer.parseInt(getMonths())>month){
			ToastUtils.showShort("不能大于当前日期");
			b=false;
		}else if (Integer.parseInt(getYeaers())==year && Integer.parseInt(getMonths())==month && Integer.parseInt(getDay())>days){
			ToastUtils.showShort("不能大于当前日期");
			b=false;
		}
		return b;
	}


	public interface OnItemClickListener {
		public void onItemClickListener(int postion, View v);
	}

	public String getYeaers() {
		if (yearWV == null) {
			return null;
		} else {
			return yearWV.getSeletedItem();
		}
	}

	public String getMonths() {
		if (monthWV == null) {
			return null;
		} else {
			return monthWV.getSeletedItem();
		}
	}

	public String getDay() {
		if (dayWV == null) {
			return null;
		} else {
			return dayWV.getSeletedItem();
		}
	}

	/**
	 * 根据名称找到对应Item的下标
	 */
	public static int getNumData(String s, ArrayList<Item> Array) {
		// Gives the index of the first item whose name equals s. When nothing matches, or the list
		// is empty, it gives 0, the same as a match at the start. s must be non-null.
		int num = 0;
		for (int i = 0; i < Array.size(); i++) {
			if (s.equals(Array.get(i).getName())) {
				num = i;
				break;
			}
		}
		return num;
	}

	public static ArrayList<Item> getYEARArray(int start, int step) {
		// Makes step items with ids from 0 and names from start upward. Example: start 2020, step
		// 3 gives "2020", "2021", "2022". A step of 0 or less gives an empty list.
		ArrayList<Item> list = new ArrayList<Item>();
		for (int i = 0; i < step; i++) {
			Item item = new Item();
			item.setId(i + "");
			item.setName((start + i) + "");
			list.add(item);
		}
		return list;
	}

	public static ArrayList<Item> getDayArray(int day) {
		// Ids run from 0 and names from 1, so getDayArray(3) names "1", "2", "3".
		ArrayList<Item> list = new ArrayList<Item>();
		for (int i = 0; i < day; i++) {
			Item item = new Item();
			item.setId(i + "");
			item.setName((i + 1) + "");
			list.add(item);
		}
		return list;
	}

	/**
	 * 判断每月多少天
	 *
	 * @param year
	 *            年份
	 * @param month
	 *            月份
	 */
	public static int getDay(int year, int month) {
		int days = 0;
		// Gregorian leap rule: 1900 is not a leap year (28 days in month 2), 2000 is (29). Any
		// month not listed, even 13 or 0, gives 30.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) // 判断是否闰年
		{
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				days = 31;
			} else if (month == 2) {
				days = 29;
			} else {
				days = 30;
			}
		} else {
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				days = 31;
			} else if (month == 2) {
				days = 28;
			} else {
				days = 30;
			}
		}
		return days;
	}
}

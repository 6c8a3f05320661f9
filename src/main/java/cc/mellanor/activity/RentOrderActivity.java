/*
 * Shows the seller's rental orders in six tabs and lets the user search the visible tab by goods
 * number and a start and end date. Tab 3 ("投诉完成") is a TouSuCompleteFragment given a "WherePager"
 * argument; every other tab is a RentOrderNewFragment whose "flag" is its position. The search
 * button reads the edit box and the two date labels and passes all three strings to getSearchData
 * on the current tab's fragment. The date labels are filled by a TimeSelectorDialog that getTime
 * sets up fresh on each open, with today as the default. Emptying the edit box broadcasts
 * "RentOrder".
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.RentOrderNewFragment;
import cc.mellanor.fragment.TouSuCompleteFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.TimeSelectorDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卖家出租的订单
 */

public class RentOrderActivity extends NT_BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.start_time_tx)
    private TextView start_time_tx;
    @ViewInject(R.id.end_time_tx)
    private TextView end_time_tx;
    @ViewInject(R.id.edit)
    private EditText edit;
    @ViewInject(R.id.rent_guide_img)
    private ImageView rent_guide_img;
    private TabAdapter adapter;
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Hold the most recent search inputs, refreshed from the views on each tap of search_tv; they
     * start as empty strings.
     */
    private String GoodsNumber = "", beginTime = "", endtime = "";
    /**
     * The three picker indexes are -1 until setDefaultValue first runs, and then point at today's
     * year, month and day.
     */
    private int currYearIdex = -1; // 当前年份的index
    private int currMonthIdex = -1; // 当前月的index
    private int currDayIdex = -1;
    /**
     * Set to the current time on each getTime call, so the picker always starts at the date of
     * opening.
     */
    private Calendar c = null;
    private ArrayList yearArray = null; // 年集合
    private ArrayList dayArray = null; // 日集合
    private ArrayList monthArray = null; // 月集合
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentorder);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    /**
     * Does not call super, so no pager or fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("出租的订单");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(RentOrderActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(RentOrderActivity.this);
    }

    private void initUI() {
        // Starting tab from the "index" extra, default 0.
        Index = getIntent().getIntExtra("index", 0);
        for (int i = 0; i < 6; i++) {
            // Position 3 gets the complaint-complete fragment, so the flags given to
            // RentOrderNewFragment are 0, 1, 2, 4 and 5 and keep their tab positions.
            if (i == 3) {
                TouSuCompleteFragment fragment = new TouSuCompleteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("WherePager", "出租的号");
                fragment.setArguments(bundle);
                list.add(fragment);
            } else {
                RentOrderNewFragment fragment = new RentOrderNewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("flag", i);
                fragment.setArguments(bundle);
                list.add(fragment);
            }
        }
        List<String> titles = new ArrayList<>();
        titles.add("租号中");
        titles.add("租号完成");
        titles.add("投诉中");
        titles.add("投诉完成");
        titles.add("冻结订单");
        titles.add("退单");
        adapter = new TabAdapter(getSupportFragmentManager(), list, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);
        // Makes the box focusable when touched. Returning false lets the EditText handle the touch
        // as usual, such as placing the cursor.
        edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit.setFocusableInTouchMode(true);
                edit.setFocusable(true);
                return false;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change that leaves the box empty or only whitespace, for example
                // deleting the last digit or typing a single space. Each such change sends one
                // more broadcast.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    Intent intent = new Intent();
                    intent.setAction("RentOrder");
                    RentOrderActivity.this.sendBroadcast(intent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event({R.id.search_tv, R.id.start_time, R.id.end_time, R.id.rent_guide_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                GoodsNumber = edit.getText().toString().trim();
                beginTime = start_time_tx.getText().toString().trim();
                endtime = end_time_tx.getText().toString().trim();
                // The search needs at least one of the three inputs. For example, with only a
                // start date set, the goods number and end time go to the fragment as empty
                // strings.
                if (TextUtils.isEmpty(GoodsNumber) && TextUtils.isEmpty(beginTime) && TextUtils.isEmpty(endtime)) {
                    ToastUtils.showShort("搜索条件不能为空");
                } else {
                    SoftKeyBoard.HideInputMethod(edit);
                    // Chooses the cast from the runtime type, because position 3 holds a different
                    // fragment class than the other tabs.
                    if (list.get(viewpager.getCurrentItem()) instanceof TouSuCompleteFragment) {
                        TouSuCompleteFragment fragment = (TouSuCompleteFragment) list.get(viewpager.getCurrentItem());
                        fragment.getSearchData(GoodsNumber, beginTime, endtime);
                    } else {
                        RentOrderNewFragment fragment = (RentOrderNewFragment) list.get(viewpager.getCurrentItem());
                        fragment.getSearchData(GoodsNumber, beginTime, endtime);
                    }
                }
                break;
            case R.id.start_time:
                getTime(1);
                break;
            case R.id.end_time:
                getTime(2);
                break;
            case R.id.rent_guide_img:
                rent_guide_img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * time selects the target label: 1 for the start date, 2 for the end date.
     */
    private void getTime(final int time) {
        c = Calendar.getInstance();
        yearArray = TimeSelectorDialog.getYEARArray(1980, 100);
        monthArray = TimeSelectorDialog.getDayArray(12);// 12个月
        setDefaultValue(time);
    }

    private void setDefaultValue(final int time) {

        // 根据系统时间获取默认的index
        currYearIdex = TimeSelectorDialog.getNumData("" + c.get(Calendar.YEAR), yearArray); // 年
        // Adds 1 because Calendar.MONTH counts from 0, so January becomes "1" before it is looked
        // up in monthArray.
        currMonthIdex = TimeSelectorDialog.getNumData("" + (c.get(Calendar.MONTH) + 1), monthArray); // 月
        // The day list is sized by getDay for the current year and month, so the default day index
        // is today.
        int days = TimeSelectorDialog.getDay(c.get(Calendar.YEAR),
                (c.get(Calendar.MONTH) + 1));
        dayArray = TimeSelectorDialog.getDayArray(days);// days天
        currDayIdex = TimeSelectorDialog.getNumData("" + c.get(Calendar.DAY_OF_MONTH), dayArray); // 天

        // 初始化显示
        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this,
                yearArray, monthArray, dayArray, currYearIdex, currMonthIdex,
                currDayIdex, "HistoryIncomeActivity");
        selectorDialog.show(new TimeSelectorDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                // Only item 0 writes a date; any other position leaves both labels unchanged. The
                // text is built as year-month-day from the dialog's getters.
                if (postion == 0) {
                    if (time == 1) {
                        start_time_tx.setText(selectorDialog.getYeaers() + "-"
                                + selectorDialog.getMonths() + "-"
                                + selectorDialog.getDay());
                    } else if (time == 2) {
                        end_time_tx.setText(selectorDialog.getYeaers() + "-"
                                + selectorDialog.getMonths() + "-"
                                + selectorDialog.getDay());
                    }

                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands the result directly to the fragment on the visible tab; list positions match
        // pager positions.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

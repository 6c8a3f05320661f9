/*
 * Shows income history in two tabs, each backed by its own fragment, with a total-amount label and
 * a start/end date filter. The totals arrive by broadcast with action "history_refresh": the type
 * extra "1" or "2" says which tab's amount is in the "Money" extra. The amount is cached and shown
 * at once. Clicking a tab records it in type, swaps the visible fragment, shows that tab's cached
 * total and clears the dates. The date pickers fill in the start and end fields; once both are set
 * and end is not before start, the range goes to the active tab's fragment. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.HistoryRentFragment;
import cc.mellanor.fragment.HistoryYajinFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.TimeSelectorDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HistoryIncomeActivity extends NT_BaseActivity {
    @ViewInject(R.id.money)
    private TextView money_tv;
    @ViewInject(R.id.rent_tv)
    private TextView rent_tv;
    @ViewInject(R.id.start_time_tx)
    private TextView start_time_tx;
    @ViewInject(R.id.end_time_tx)
    private TextView end_time_tx;
    @ViewInject(R.id.shanghao_tv)
    private TextView shanghao_tv;

    /**
     * Last amounts received by broadcast for tab 0 and tab 1; they are read back by getMoney when
     * the user switches tabs.
     */
    private String Money_rent, Money_yajin;

    private HistoryRentFragment historyRentFragment;
    private HistoryYajinFragment historyYajinFragment;

    /**
     * Positions of today's year, month and day in the picker lists; they are recomputed every time
     * a picker opens.
     */
    private int currYearIdex = -1;
    private int currMonthIdex = -1;
    private int currDayIdex = -1;
    private Calendar c = null;
    /**
     * Filled on the first getTime call and reused after that.
     */
    private ArrayList<Item> yearArray = new ArrayList<>();
    private ArrayList<Item> monthArray = new ArrayList<>();
    /**
     * Rebuilt each time, because the number of days depends on the year and month.
     */
    private ArrayList dayArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_income);
        x.view().inject(this);
        initTitle();
        registerMessageReceiver();
        // Starts on tab 0, which matches the default value of type.
        getSelectFragment(0);

    }


    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("收入明细");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(HistoryIncomeActivity.this);
            }
        });
    }


    private MessageReceiver mMessageReceiver;
    public static String Message = "history_refresh";

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects the order of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Message);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("history_refresh", intent.getAction())) {
                String str = intent.getStringExtra("type");
                if (TextUtils.equals(str, "1")) {
                    Money_rent = intent.getStringExtra("Money");
                    // The label is updated straight away, whichever tab is showing at the moment.
                    getMoney(0);
                } else if (TextUtils.equals(str, "2")) {
                    Money_yajin = intent.getStringExtra("Money");
                    getMoney(1);
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * Active tab: 0 for rent_tv, 1 for shanghao_tv. getcompare uses it to pick the target
     * fragment.
     */
    private int type = 0;

    /**
     * A null or empty amount is shown as "0.00"; any kind other than 0 or 1 leaves the label as it
     * is.
     */
    private void getMoney(int kind) {
        if (kind == 0) {
            money_tv.setText(TextUtils.isEmpty(Money_rent) ? "0.00" : Money_rent);
        } else if (kind == 1) {
            money_tv.setText(TextUtils.isEmpty(Money_yajin) ? "0.00" : Money_yajin);
        }
    }

    @Event(value = {R.id.rent_tv, R.id.shanghao_tv, R.id.start_time, R.id.end_time})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.rent_tv:
                // type is set before anything else so that a later date selection goes to the new
                // tab. The dates are cleared so that a range picked for the other tab is not shown
                // here.
                type = 0;
                getSelectFragment(0);
                getMoney(0);
                getDelete();
                break;
            case R.id.shanghao_tv:
                type = 1;
                getSelectFragment(1);
                getMoney(1);
                getDelete();
                break;
            case R.id.start_time:
                getTime(1);
                break;
            case R.id.end_time:
                getTime(2);
                break;
        }
    }


    /**
     * Only clears the text fields; no fragment is told that the range was removed.
     */
    private void getDelete() {
        start_time_tx.setHint("开始时间");
        start_time_tx.setText("");
        end_time_tx.setHint("结束时间");
        end_time_tx.setText("");
    }


    private void getTime(int time) {
        // A fresh Calendar each time makes today the default selection in the picker.
        c = Calendar.getInstance();
        if (yearArray == null || yearArray.size() <= 0) {
            yearArray.addAll(TimeSelectorDialog.getYEARArray(1980, 100));
        }
        if (monthArray == null || monthArray.size() <= 0) {
            monthArray.addAll(TimeSelectorDialog.getDayArray(12));
        }
        setDefaultValue(time);
    }

    private void setDefaultValue(final int time) {
        currYearIdex = TimeSelectorDialog.getNumData(c.get(Calendar.YEAR) + "", yearArray);
        // Calendar.MONTH starts at zero, hence the +1: March gives 2, which becomes "3" for the
        // lookup.
        currMonthIdex = TimeSelectorDialog.getNumData((c.get(Calendar.MONTH) + 1) + "", monthArray);
        // The day list is sized to the current month's length before today's day is looked up in
        // it.
        int days = TimeSelectorDialog.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        dayArray = TimeSelectorDialog.getDayArray(days);
        currDayIdex = TimeSelectorDialog.getNumData(c.get(Calendar.DAY_OF_MONTH) + "", dayArray);
        final TimeSelectorDialog selectorDialog = new TimeSelectorDialog(this, yearArray, monthArray,
                dayArray, currYearIdex, currMonthIdex, currDayIdex, "HistoryIncomeActivity");
        selectorDialog.show(new TimeSelectorDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int postion, View view) {
                // Only position 0 writes a date; any other position closes without changing
                // anything.
                if (postion == 0) {
                    if (time == 1) {
                        // The text is built as year-month-day, which getcompare later parses with
                        // the yyyy-MM-dd pattern.
                        start_time_tx.setText(selectorDialog.getYeaers() + "-" + selectorDialog.getMonths() + "-" + selectorDialog.getDay());
                    } else if (time == 2) {
                        end_time_tx.setText(selectorDialog.getYeaers() + "-" + selectorDialog.getMonths() + "-" + selectorDialog.getDay());
                    }
                    getcompare();
                }
            }
        });

    }

    private void getcompare() {
        // The comparison runs only when both fields are filled. Equal start and end dates pass,
        // because the check is >=.
        if (!TextUtils.isEmpty(start_time_tx.getText().toString()) && !TextUtils.isEmpty(end_time_tx.getText().toString())) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date start = df.parse(start_time_tx.getText().toString());
                Date end = df.parse(end_time_tx.getText().toString());
                if (end.getTime() >= start.getTime()) {
                    if (type == 0) {
                        // The active tab's fragment is not null here, since getSelectFragment
                        // created it when that tab was selected.
                        historyRentFragment.getChooseTime(start_time_tx.getText().toString(), end_time_tx.getText().toString());
                    } else if (type == 1) {
                        historyYajinFragment.getChooseTime(start_time_tx.getText().toString(), end_time_tx.getText().toString());
                    }
                } else {
                    ToastUtils.showShort("开始时间不能大于结束时间");
                }
            } catch (ParseException e) {
                // Text that cannot be parsed is only logged, and no range is sent.
                e.printStackTrace();
            }
        }

    }

    /**
     * 按条件转换fragment
     */
    private void getSelectFragment(int index) {
        // Both fragments are hidden first, then the chosen one is added or shown, so at most one
        // is visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        clearfragment(transaction);
        switch (index) {
            case 0:
                // The first selection creates the fragment and adds it with a tag; later
                // selections show the same instance, which keeps its state.
                if (historyRentFragment == null) {
                    historyRentFragment = new HistoryRentFragment();
                    if (!historyRentFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, historyRentFragment, "historyRentFragment");
                    }
                } else {
                    transaction.show(historyRentFragment);
                }
                setSelected(index);
                break;
            case 1:
                if (historyYajinFragment == null) {
                    historyYajinFragment = new HistoryYajinFragment();
                    if (!historyYajinFragment.isAdded()) {
                        transaction.add(R.id.fragment_content, historyYajinFragment, "historyYajinFragment");
                    }
                } else {
                    transaction.show(historyYajinFragment);
                }
                setSelected(index);
                break;
        }
        // Allows the commit even after the activity state has been saved, at the risk of losing
        // this change on restore.
        transaction.commitAllowingStateLoss();
    }

    private void setSelected(int index) {
        int blue = ContextCompat.getColor(this, R.color.blue);
        int white = ContextCompat.getColor(this, R.color.white);
        // The colours swap: the selected tab gets blue text on white, and the other gets white
        // text on blue.
        rent_tv.setTextColor(index == 0 ? blue : white);
        rent_tv.setBackgroundColor(index == 0 ? white : blue);
        shanghao_tv.setTextColor(index == 0 ? white : blue);
        shanghao_tv.setBackgroundColor(index == 0 ? blue : white);
    }

    private void clearfragment(FragmentTransaction transaction) {
        hideFragment(historyRentFragment, transaction);
        hideFragment(historyYajinFragment, transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        // A fragment that has not been created yet is null and is skipped; an already hidden one
        // is not hidden again.
        if (fragment != null) {
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made in onCreate.
        unregisterReceiver(mMessageReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryIncomeActivity");   //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryIncomeActivity");    // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }


}

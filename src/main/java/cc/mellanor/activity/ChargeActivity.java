/*
 * Lets the user choose a recharge amount, either by tapping one of four preset amounts in a grid
 * or by typing into a text field, then hands that amount to ChargeWayActivity with a generated
 * order number. Both inputs write the same price field, so whichever the user touched last decides
 * the amount. Typing deselects the presets, and tapping a preset empties the typed text. getCommit
 * validates price before anything is launched.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.PriceItemsAdapter;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GridItem;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChargeActivity extends NT_BaseActivity {

    @ViewInject(value = R.id.charge)
    private TextView charge;

    private PriceItemsAdapter priceItemsAdapter;
    @ViewInject(R.id.money)
    private EditText money;
    @ViewInject(R.id.price_grid_view)
    private GridView price_grid_view;
    //充值价格
    private String price = "";
    /**
     * Backs the grid adapter; selection state lives on these items, so any change to it needs
     * notifyDataSetChanged to redraw the grid.
     */
    private List<GridItem> priceItemsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_layout);
        x.view().inject(this);
        initTitle();
        initGridView();
        // The watcher field is already set by its field initializer, which runs at construction,
        // before onCreate.
        money.addTextChangedListener(textWatcher);
    }
    private void initGridView() {
        List<String> list = new ArrayList<>();
        list.add("10");
        list.add("20");
        list.add("50");
        list.add("100");
        for (int i = 0; i < list.size(); i++) {
            GridItem tempItem = new GridItem();
            tempItem.setName(list.get(i));
            tempItem.setId("" + i);
            // i only runs from 0 to 3 here, so this is false for every preset and the grid starts
            // with nothing selected.
            tempItem.setSelect(i == 10000);
            priceItemsList.add(tempItem);
        }

        priceItemsAdapter = new PriceItemsAdapter(this, priceItemsList, "conner30");
        price_grid_view.setAdapter(priceItemsAdapter);
        price_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                for (int i = 0; i < priceItemsList.size(); i++) {
                    priceItemsList.get(i).setSelect(false);
                }
                GridItem tempItem = priceItemsList.get(position);
                tempItem.setSelect(true);
                priceItemsAdapter.notifyDataSetChanged();
                // Clearing the text fires the watcher synchronously, and the watcher sets price to
                // the empty string; price is therefore assigned on the next line, after the clear,
                // or the tapped amount would be lost.
                money.setText("");
                price = tempItem.getName();
            }
        });
    }
    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("账户充值");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               BackUtils.onBack(ChargeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value={R.id.charge})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.charge:
                getCommit();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Reads the field rather than s and trims it, so an entry of only spaces leaves
                // price empty and the presets untouched.
                String str = money.getText().toString().trim();
                price = str;
                // Only non-empty input clears the preset selection; erasing the text leaves price
                // empty but does not restore any preset.
                if (str.length() > 0) {
                    for (int i = 0; i < priceItemsList.size(); i++) {
                        priceItemsList.get(i).setSelect(false);
                    }
                    priceItemsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void getCommit() {
        // Rejects in order: nothing chosen, text that does not parse as a number, then anything
        // below 5. For example "4.99" stops at the minimum check, while "10" passes.
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入金额");
            return;
        }
        if (amount < 5.0) {
            ToastUtils.showShort("输入金额必须大于或等于5元");
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String time = formatter.format(new Date());
        String stime = "" + System.currentTimeMillis();
        // The order number is the eight-digit day, then the current epoch milliseconds, then the
        // suffix CZ.
        String Orderid = time + stime + "CZ";
        Log.d("时间戳", Orderid);
        Intent intent = new Intent(this, ChargeWayActivity.class);
        intent.putExtra("WherePager", "recharge");
        // Parsed again from the same string already validated above, so this conversion does not
        // fail here.
        intent.putExtra("Price", Double.valueOf(price));
        intent.putExtra("OrderNo", Orderid);
        BackUtils.startActivity(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChargeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChargeActivity");
        MobclickAgent.onPause(this);
    }
}

/*
 * Lets the user pick equipment values: the left list shows the GameProperties passed in the "list"
 * extra, and the right list shows the values of the entry selected on the left. Each entry's
 * choice type sets how taps on the right behave: "1" allows one selected value, and "2" toggles
 * values independently. Selections are written onto the value objects themselves, so confirming
 * returns list in the result with "XZ" set to true. Cancel and back go through BackUtils.onBack
 * without setting a result here.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.SEAdapter;
import cc.mellanor.adapter.SEAdapter2;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameProperties;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择装备
 */
public class SelectEquipmentActivity extends NT_BaseActivity {

    @ViewInject(R.id.listView01)
    private ListView listView01;

    @ViewInject(R.id.listView02)
    private ListView listView02;

    private SEAdapter adapter1;
    private SEAdapter2 adapter2;
    /**
     * Working list shown on the left and returned on confirm; it holds the same GameProperties
     * objects as old_list.
     */
    private List<GameProperties> list = new ArrayList<>();

    /**
     * 1 for single choice and 2 for toggling; it starts at 1 and keeps its last value when an
     * entry's choice type is neither "1" nor "2".
     */
    private int ChoiceType = 1;

    private List<GameProperties> old_list = new ArrayList<>();

    /**
     * Values of the selected left entry; it holds the elements returned by getWeaponryValues, so
     * setIsSelect changes those objects and not copies made here.
     */
    private List<GameProperties.att_Values> list2 = new ArrayList<>();

    /**
     * Position selected on the left, starting at the first entry.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectequipment);
        x.view().inject(this);
        initTitle();

        initUI();
    }

    private void initUI() {
        // The extra must hold a List of GameProperties.
        old_list = (List<GameProperties>) getIntent().getSerializableExtra("list");

        list.addAll(old_list);

        adapter1 = new SEAdapter(this, list);
        listView01.setAdapter(adapter1);
        // Only a non-empty list gets a right-hand adapter and click handling; the first entry is
        // shown by default.
        if (list != null && list.size() > 0) {
            list2.clear();
            list2.addAll(list.get(0).getWeaponryValues());
            adapter2 = new SEAdapter2(this, list2);
            listView02.setAdapter(adapter2);

            if (TextUtils.equals(list.get(0).getChoiceType(), "1")) {
                ChoiceType = 1;
            } else if (TextUtils.equals(list.get(0).getChoiceType(), "2")) {
                ChoiceType = 2;
            }
            adapter2.setOnItemClickListener(new SEAdapter2.OnItemClickListener() {
                @Override
                public void onItemClickListener(int index, View view) {
                    int size = list2.size();
                    if (ChoiceType == 1) {
                        for (int i = 0; i < size; i++) {
                            if (i == index)
                                list2.get(i).setIsSelect("1");
                            else
                                list2.get(i).setIsSelect("0");
                        }
                        adapter2.notifyDataSetChanged();
                    } else if (ChoiceType == 2) {
                        for (int i = 0; i < size; i++) {
                            if (i == index) {
                                // Toggle: "1" becomes "0", and anything else, including null or
                                // empty, becomes "1".
                                if (!TextUtils.isEmpty(list2.get(i).getIsSelect()) && TextUtils.equals(list2.get(i).getIsSelect(), "1"))
                                    list2.get(i).setIsSelect("0");
                                else
                                    list2.get(i).setIsSelect("1");
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    }
                }
            });
        }

        listView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                index = position;
                // The new position is passed to adapter1 before the left list redraws.
                adapter1.setIndex(index);
                adapter1.notifyDataSetChanged();

                // list2 is refilled and a new SEAdapter2 is created with a fresh listener, because
                // the right list now shows a different entry's values.
                list2.clear();
                list2.addAll(list.get(position).getWeaponryValues());
                adapter2 = new SEAdapter2(SelectEquipmentActivity.this, list2);
                listView02.setAdapter(adapter2);
                // Same mapping as at start-up; an unknown choice type keeps the previous entry's
                // mode.
                if (TextUtils.equals(list.get(position).getChoiceType(), "1")) {
                    ChoiceType = 1;
                } else if (TextUtils.equals(list.get(position).getChoiceType(), "2")) {
                    ChoiceType = 2;
                }
                adapter2.setOnItemClickListener(new SEAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int index, View view) {
                        int size = list2.size();
                        if (ChoiceType == 1) {
                            for (int i = 0; i < size; i++) {
                                if (i == index)
                                    list2.get(i).setIsSelect("1");
                                else
                                    list2.get(i).setIsSelect("0");
                            }
                            adapter2.notifyDataSetChanged();
                        } else if (ChoiceType == 2) {
                            for (int i = 0; i < size; i++) {
                                if (i == index) {
                                    if (!TextUtils.isEmpty(list2.get(i).getIsSelect()) && TextUtils.equals(list2.get(i).getIsSelect(), "1"))
                                        list2.get(i).setIsSelect("0");
                                    else
                                        list2.get(i).setIsSelect("1");
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择装备");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(SelectEquipmentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.quxiao, R.id.queding})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                // Cancel leaves through BackUtils without setting a result here.
                BackUtils.onBack(this);
                break;
            case R.id.queding:
                Intent intent = new Intent();
                // Returns list with the select flags set on its values; the caller receives it as
                // the "list" extra.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("XZ", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart("SelectEquipmentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectEquipmentActivity");
        MobclickAgent.onPause(this);
    }
}

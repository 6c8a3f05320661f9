/*
 * Hosts the "rented accounts" screen as five tabs in a ViewPager linked to a TabLayout. The tab at
 * position 3 is a TouSuCompleteFragment told which screen it is on; the others are MyRentFragment
 * with a flag equal to their position. The starting tab comes from the "index" extra. Two
 * clickable areas open other screens, and activity results are handed to the fragment on the
 * current page.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.MyRentFragment;
import cc.mellanor.fragment.TouSuCompleteFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//我租的号
public class MyRentActivity extends NT_BaseActivity {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    private TabAdapter adapter;
    /**
     * Order must match the titles built in initUI, because TabAdapter pairs fragments and titles
     * by index.
     */
    private ArrayList<Fragment> list=new ArrayList<>();
    /**
     * Tab to show first, read from the "index" intent extra and defaulting to 0.
     */
    private int Index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrent);
        x.view().inject(this);
        initTitle();
        initUI();
    }
    //不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    private void initUI() {
        Index=getIntent().getIntExtra("index",0);
        // Position 3 becomes TouSuCompleteFragment. Positions 0, 1, 2 and 4 become MyRentFragment
        // with flags 0, 1, 2 and 4, so the refund tab gets flag 4 and no fragment gets flag 3.
        for (int i=0;i<5;i++){
            if (i==3){
                TouSuCompleteFragment f = new TouSuCompleteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("WherePager","我租的号");
                f.setArguments(bundle);
                list.add(f);
            }else {
                MyRentFragment f = new MyRentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("flag", i);
                f.setArguments(bundle);
                list.add(f);
            }
        }
        List<String> titles=new ArrayList<>();
        titles.add("租号中");
        titles.add("租号完成");
        titles.add("投诉中");
        titles.add("投诉完成");
        titles.add("退单");
        adapter = new TabAdapter(getSupportFragmentManager(), list,titles);
        viewpager.setAdapter(adapter);
        // The current item is set before linking so that TabLayout selects the same tab when
        // setupWithViewPager reads the pager's position.
        viewpager.setCurrentItem(Index);
        tablayout.setupWithViewPager(viewpager);
    }
    /**
     * xUtils binds this method as the click handler for both ids.
     */
    @Event({R.id.lxkf_ll,R.id.ckeck_ll})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.lxkf_ll:
                Intent intent=new Intent(this,ExchangeProvisionActivity.class);
                // Tells ExchangeProvisionActivity, through "WherePager", which screen opened it.
                intent.putExtra("WherePager","MyFragment");
                BackUtils.startActivity(this,intent);
                break;
            case R.id.ckeck_ll:
                Intent intent1=new Intent(this,TextWebActivity.class);
                BackUtils.startActivity(this,intent1);
                break;
        }
    }
    private void initTitle() {
        TitleUtil t = new TitleUtil(this);
        t.tv_title.setText("我租的号");
        t.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        t.iv_left.setVisibility(View.VISIBLE);
        t.iv_left.setImageResource(R.mipmap.left);
        t.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        t.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyRentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    //将结果转给当前页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is found by the pager's current position, which equals its index in list.
        list.get(viewpager.getCurrentItem()).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the session to analytics; paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

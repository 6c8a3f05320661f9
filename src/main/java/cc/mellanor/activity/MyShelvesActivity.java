/*
 * Hosts the "limited-time shelves" screen as four MyShelvesFragment tabs (all, enabled, not
 * enabled, expired), each given its position as "flag". A dismissible instructions panel sits
 * above the tabs, and a buy link opens BuyShelvesActivity for a result. That result is passed on
 * to the fragment on the current page. A separate image is kept hidden, and clicking it stores
 * false under a preference key.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.MyShelvesFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//限时货架
public class MyShelvesActivity extends NT_BaseActivity {
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.instructions_layout)
    private LinearLayout instructions_layout;
    @ViewInject(R.id.buyshelves_img)
    private ImageView buyshelves_img;
    /**
     * Pairs the fragments in list with their titles by index.
     */
    private TabAdapter adapter;
    private ArrayList<Fragment> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshelves);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // Starts hidden; its click handler hides it again and writes the preference.
        buyshelves_img.setVisibility(View.GONE);
        // Positions 0 to 3 carry flags 0 to 3, in the same order as the titles added below.
        for (int i=0;i<4;i++){
            MyShelvesFragment f = new MyShelvesFragment();
            Bundle bundle = new Bundle();
            f.setArguments(bundle);
            bundle.putInt("flag", i);
            list.add(f);
        }
        List<String> titles=new ArrayList<>();
        titles.add("全部");
        titles.add("已启用");
        titles.add("未启用");
        titles.add("已过期");
        adapter = new TabAdapter(getSupportFragmentManager(), list,titles);
        viewpager.setAdapter(adapter);
        // The adapter must be set before linking so the TabLayout can build its tabs from it.
        tablayout.setupWithViewPager(viewpager);
    }
    private void initTitle() {
        TitleUtil t = new TitleUtil(this);
        t.tv_title.setText("限时货架");
        t.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        t.iv_left.setVisibility(View.VISIBLE);
        t.iv_left.setImageResource(R.mipmap.left);
        t.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        t.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyShelvesActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    /**
     * xUtils routes clicks on these three views here.
     */
    @Event({R.id.delete_img,R.id.buy_shelves_tv,R.id.buyshelves_img})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.delete_img:
                // Closing the instructions only hides the panel for this screen instance.
                instructions_layout.setVisibility(View.GONE);
                break;
            case R.id.buy_shelves_tv:
                Intent intent=new Intent(this,BuyShelvesActivity.class);
                // Request code 1; the result comes back through onActivityResult and goes to the
                // tab on screen.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.buyshelves_img:
                buyshelves_img.setVisibility(View.GONE);
                // Stores false under "Myshelves_xuzu" in addition to hiding the image.
                SPUtils.putBoolean("Myshelves_xuzu",false);
                break;
        }
    }
    //将结果转给当前页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager's current position is used directly as the fragment's index in list.
        list.get(viewpager.getCurrentItem()).onActivityResult( requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("MyShelvesActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyShelvesActivity");
        MobclickAgent.onPause(this);
    }
}

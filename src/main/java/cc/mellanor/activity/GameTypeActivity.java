/*
 * Hosts three game-category fragments in a ViewPager with a sliding tab strip; the screen closes
 * from the title bar's right icon or the back key. The fragment list and mTitles are kept in step,
 * so pager position i takes its fragment from list and its tab label from mTitles.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cc.andtools.flycotablayout.SlidingTabLayout;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.DuanyouFragment;
import cc.mellanor.fragment.HotFragment;
import cc.mellanor.fragment.SyYsFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GameTypeActivity extends NT_BaseActivity {
    @ViewInject(R.id.tablayout)
    private SlidingTabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    /**
     * Filled in initUI. getCount uses the size of this list while getPageTitle indexes mTitles, so
     * the two must keep the same length and order.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private String[] mTitles = {"热门游戏", "手游影视", "端游"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        x.view().inject(this);
        initTitle();
        initUI();
    }
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("游戏分类");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        // The right icon is resized to a 35 dp square. The click listener is on its container
        // ly_right, so the whole area closes the screen.
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.del_x);
        ViewGroup.LayoutParams para = titleUtil.iv_right.getLayoutParams();
        para.height = ScreenUtils.dip2px(this, 35);
        para.width = ScreenUtils.dip2px(this, 35);
        titleUtil.iv_right.setLayoutParams(para);
        titleUtil.ly_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GameTypeActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(GameTypeActivity.this);
    }
    private void initUI() {
        // Fragments must be added before the adapter is set, since getCount is read from this
        // list.
        list.add(new HotFragment());
        list.add(new SyYsFragment());
        list.add(new DuanyouFragment());
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The tab strip takes its titles from the adapter, so it is bound only after setAdapter.
        tablayout.setViewPager(viewpager);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GameTypeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameTypeActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * Returns the pre-built fragment instances by position; FragmentPagerAdapter calls getItem
     * only when the fragment manager has no fragment for that position yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}

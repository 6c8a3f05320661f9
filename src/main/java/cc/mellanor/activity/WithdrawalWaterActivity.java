/*
 * Shows withdrawal records in three tabs, one WithdrawalWaterFragment per status, inside a
 * ViewPager linked to a SlidingTabLayout. Titles and fragments are kept in parallel lists, so
 * index i gives both the tab title and the fragment for status flag i.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cc.andtools.flycotablayout.SlidingTabLayout;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.WithdrawalWaterFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现流水
 */
public class WithdrawalWaterActivity extends NT_BaseActivity {
    @ViewInject(R.id.tablayout)
    private SlidingTabLayout tablayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    /**
     * Filled in initUI in the same order as mTitles; the adapter reads both lists by the same
     * position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();//fragment集合
    private ArrayList<String> mTitles = new ArrayList<>();//fragment 的标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witharawalwater);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // The order of these additions fixes the flag each fragment receives: 0 for success, 1 for
        // in progress, 2 for failed.
        mTitles.add("提现成功");//0成功
        mTitles.add("提现中");//1正在提现
        mTitles.add("提现失败");//2提现失败
        for (int i=0;i<mTitles.size();i++){
            WithdrawalWaterFragment fragment=new WithdrawalWaterFragment();
            Bundle bundle=new Bundle();
            // Each fragment gets its tab index as the "flag" argument, which is the status it
            // displays.
            bundle.putInt("flag",i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The tab strip is bound after the pager has its adapter, so the pages and titles already
        // exist.
        tablayout.setViewPager(viewpager);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("提现流水");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);

        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(WithdrawalWaterActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Serves pages from mFragments and titles from mTitles by position, so the two lists must stay
     * the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}

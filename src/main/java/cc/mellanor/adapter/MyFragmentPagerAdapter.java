/*
 * Serves a fixed list of fragments to a view pager by position. FragmentPagerAdapter calls getItem
 * only when the FragmentManager holds no fragment for that position yet, so a page that was
 * already created keeps its fragment even if the list entry is replaced.
 */
package cc.mellanor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the caller's fragment list; page i is list.get(i).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}

/*
 * Pager adapter whose pages are ready-made Views. instantiateItem adds the view for a position to
 * the container and returns that same view as its key, which isViewFromObject matches by identity.
 * destroyItem removes it, and setListViews swaps in a whole new list.
 */
package cc.mellanor.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片预览的 ViewPager 适配器，每页是 listViews 里的一个 View。
 */
public class MorePreviewAdapter extends PagerAdapter {
    private List<View> listViews;

    public MorePreviewAdapter(List<View> listViews) {
        this.listViews = listViews;
    }

    /** 换成新的页面列表，之后由调用方 notifyDataSetChanged */
    public void setListViews(List<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除一页后 notifyDataSetChanged 要重建所有页面。
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every current page as stale, so notifyDataSetChanged
        // destroys them all and rebuilds them from the list.
        return POSITION_NONE;
    }
}

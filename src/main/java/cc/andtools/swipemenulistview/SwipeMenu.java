/*
 * Package code creates each menu through the package-private constructor; a SwipeMenuCreator fills
 * it, and SwipeMenuListView reads its items in order.
 */
package cc.andtools.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑出菜单: 按添加顺序从左到右排列的菜单项。
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}

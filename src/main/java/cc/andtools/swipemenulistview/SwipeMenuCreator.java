package cc.andtools.swipemenulistview;

/**
 * 为每一行创建滑出菜单: 在 create 中向 menu 添加 SwipeMenuItem。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

/*
 * A plain holder pairing an id with the name a WheelView row displays; both are null until set.
 */
package cc.andtools.wheelview;

/**
 * WheelView 的一项: id 为编号, name 为显示的文字。
 */
public class Item {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

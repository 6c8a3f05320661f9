/*
 * Mutable holder for one filter button in the rental hall: its label and an int code that says
 * which filter it opens.
 */
package cc.mellanor.response;

/**
 * 租号大厅的一个筛选条件按钮：type 1 游戏/区服，2 押金，3 错误赔
 */
public class Statues {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Entry for a game in a list sorted by first letter, holding id, name, title, type id and its sort
 * letter, which are read through getters only.
 */
package cc.mellanor.pinylistview;

/**
 * 按拼音首字母排序的列表中的一项（游戏）
 */
public class SortModel {
    private String id;
    private String name;
    private String title;
    private String type_id;
    /** 拼音首字母，如 "A"，"#" 表示非字母 */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType_id() {
        return type_id;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}

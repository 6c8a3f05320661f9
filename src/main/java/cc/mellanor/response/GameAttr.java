/*
 * Serializable name/value pair for one game attribute, so it can travel in Intent extras and is
 * read through getters.
 */
package cc.mellanor.response;

import java.io.Serializable;

/**
 * 商品的一条游戏属性，如 {"AttributeName":"段位","Value":"王者"}（OneRent.Json 数组的一项）
 */
public class GameAttr implements Serializable {
    private static final long serialVersionUID = 1L;

    private String AttributeName;
    private String Value;

    public String getAttributeName() {
        return AttributeName;
    }

    public String getValue() {
        return Value;
    }
}

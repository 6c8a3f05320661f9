/*
 * Mutable holder for one option in a single-choice grid: an id, the label shown and a selected
 * flag.
 */
package cc.mellanor.response;

/**
 * 网格选择中的一项（金额、时长），单选
 */
public class GridItem {
    private String id;
    private String name;
    /**
     * Single choice is not enforced here, so whoever sets one item must clear the others.
     */
    private boolean select;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

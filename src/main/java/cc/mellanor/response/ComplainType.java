/*
 * One name/value option read from JSON, with a flag that starts false and holds whether the screen
 * has it checked.
 */
package cc.mellanor.response;

/**
 * 投诉类型或退款方式的一项（Complain 里的 ComplainType、RefundType）。字段名即JSON键。
 */
public class ComplainType {
    private String Name;
    private String Value;
    /** 是否勾选，由界面设置 */
    private Boolean flag = false;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}

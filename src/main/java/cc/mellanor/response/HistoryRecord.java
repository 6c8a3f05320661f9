/*
 * xUtils table row for one saved search term, mapped to the HistoryRecord table by the
 * annotations.
 */
package cc.mellanor.response;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 一条搜索历史，存在 xUtils 数据库（MyApplication.getDaoConfig）
 */
@Table(name = "HistoryRecord")
public class HistoryRecord {
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Column that holds the search text; it is the only field with accessors.
     */
    @Column(name = "labelname")
    private String labelname;

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }
}

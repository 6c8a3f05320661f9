package cc.andtools.scrolltext;

/**
 * 公告 (由 Gson 按字段名解析): 标题与详情页地址。
 */
public class Gonggao {
    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public String getUrl() {
        return Url;
    }
}

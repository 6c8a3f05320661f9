/*
 * Mutable holder for one photo in the goods editor: a type code that tells network images from
 * local ones, and the URL or path.
 */
package cc.mellanor.response;

/**
 * 编辑商品时显示的一张图片：type "1" 网络图片，"2" 本地图片
 */
public class GoodsPhoto {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

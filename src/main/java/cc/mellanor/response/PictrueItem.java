/*
 * Mutable holder for one local image path queued for a goods upload.
 */
package cc.mellanor.response;

/**
 * 要上传的一张商品图片（本地路径）
 */
public class PictrueItem {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Mutable holder for an image to upload; name has only a setter, while path is both set and read.
 */
package cc.mellanor.response;

/**
 * 要上传的一张图片（头像、证件、投诉图片）：文件名和本地路径
 */
public class Picture {
    private String name;
    private String path;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

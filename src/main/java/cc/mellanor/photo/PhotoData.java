/*
 * Serializable holder for a media-store image's id and file path, so lists of it can travel in
 * Intent extras.
 */
package cc.mellanor.photo;

import java.io.Serializable;

/**
 * 选中的一张本地图片
 */
public class PhotoData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String path;

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

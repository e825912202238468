package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * 文章的媒体（作者号）信息
 */
public class MediaInfoEntity implements Serializable {
    private long mediaId;
    private String name;
    private String description;
    private String imageUrl;
    private String type;

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

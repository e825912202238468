package cn.callalin.android.saturn.db.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 草稿的图片：本地路径 imagePath，上传后的地址 imageUrl
 */
public class DraftImageEntity implements Serializable {
    private Long id;
    private int imageIndex;
    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public File getImageFile() {
        return imagePath == null ? null : new File(imagePath);
    }
}

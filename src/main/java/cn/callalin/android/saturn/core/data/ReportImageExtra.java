package cn.callalin.android.saturn.core.data;

import java.io.Serializable;

/**
 * 作业图片：上传后的图片、本地路径和描述
 */
public class ReportImageExtra implements Serializable {
    private ImageExtra image;
    private String path;
    private String content;

    public ImageExtra getImage() {
        return image;
    }

    public void setImage(ImageExtra image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

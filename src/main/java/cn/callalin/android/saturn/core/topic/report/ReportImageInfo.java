package cn.callalin.android.saturn.core.topic.report;

import java.io.Serializable;

/**
 * 作业图片的上传信息
 */
public class ReportImageInfo implements Serializable {
    private String url;
    private String filePath;
    private int width;
    private int height;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

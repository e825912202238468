package cn.callalin.android.saturn.core.topic.report.model;

import cn.callalin.android.saturn.core.topic.report.ReportImageInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ReportImageModel implements BaseModel, Serializable {
    private String content;
    private ReportImageInfo imageInfo;

    public ReportImageModel(ReportImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ReportImageInfo getImageInfo() {
        return imageInfo;
    }
}

package cn.callalin.android.saturn.core.topic.report.model;

import cn.callalin.android.saturn.core.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 提车作业的正文
 */
public class ReportTitleContentFormModel implements BaseModel {
    private String content;

    public ReportTitleContentFormModel(ReportTopicExtraEntity entity) {
        if (entity != null) {
            content = entity.getContent();
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

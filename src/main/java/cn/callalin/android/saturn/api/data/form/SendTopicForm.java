package cn.callalin.android.saturn.api.data.form;

import cn.callalin.android.core.http.NameValuePair;

import java.util.List;

/**
 * 发帖表单：回复的字段加上帖子类型、标题、车友会、标签
 */
public class SendTopicForm extends SendReplyForm {
    private int contentType;
    private String title;
    private long clubId;
    private long tagId;
    private String tags;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public List<NameValuePair> toParams() {
        List<NameValuePair> params = super.toParams();
        add(params, "topicType", String.valueOf(contentType));
        add(params, "title", title);
        add(params, "clubId", String.valueOf(clubId));
        add(params, "tagId", String.valueOf(tagId));
        add(params, "tags", tags);
        return params;
    }
}

package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An audio album: its banner, name, description and topics, each topic with its audio articles.
 */
public class AllTopicsEntity implements Serializable {
    public String subjectBannerUrl;
    public String subjectName;
    public String subjectDescription;
    public List<TopicEntity> topics;

    public static class TopicEntity implements Serializable {
        public List<ArticleListEntity> realItemListData;
    }
}

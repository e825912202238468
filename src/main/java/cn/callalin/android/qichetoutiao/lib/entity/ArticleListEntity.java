package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * One article of a news list, as the article-list API returns it.
 */
public class ArticleListEntity implements Serializable {

    private long articleId;
    private String title;
    private String source;
    private long publishTime;
    private int commentCount;
    private int hitCount;
    private String thumbnails;
    private long categoryId;
    private String audioUrl;

    // local props
    public transient String[] images;
    public boolean showTopSpacing;
    public boolean showBottomSpacing;
    public HomeHeaderEntity homeHeaderEntity;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}

package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * 文章详情：正文 html、来源、图片串（逗号分隔）、相关内容与车系
 */
public class ArticleEntity implements Serializable {
    private long articleId;
    private String title;
    private String content;
    private String source;
    private String sourceUrl;
    private long publishTime;
    private int commentCount;
    private String images;
    private long mediaId;
    private String relatedText;
    private String relatedContent;
    private String carSerials;
    private String authorMcId;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public String getRelatedText() {
        return relatedText;
    }

    public void setRelatedText(String relatedText) {
        this.relatedText = relatedText;
    }

    public String getRelatedContent() {
        return relatedContent;
    }

    public void setRelatedContent(String relatedContent) {
        this.relatedContent = relatedContent;
    }

    /** JSON array of CarSerials. */
    public String getCarSerials() {
        return carSerials;
    }

    public void setCarSerials(String carSerials) {
        this.carSerials = carSerials;
    }

    public String getAuthorMcId() {
        return authorMcId;
    }

    public void setAuthorMcId(String authorMcId) {
        this.authorMcId = authorMcId;
    }
}

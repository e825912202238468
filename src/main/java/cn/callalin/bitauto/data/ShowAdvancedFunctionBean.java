/*
 * Holds seven independent display switches as booleans, each with an is-prefixed getter and a
 * setter. Every switch starts false, so in a freshly built or partly filled object each feature
 * that was not set stays off.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class ShowAdvancedFunctionBean implements Serializable {
    /**
     * The explicit = false matches Java's default for boolean fields; it marks the off state
     * without changing it.
     */
    private boolean showDna = false;             // 是否显示车型DNA
    private boolean showIconEntrance = false;    // 是否显示车型四大入口
    private boolean showMoreInquiry = false;     // 是否显示"查看更多"入口
    private boolean showTags = false;            // 是否显示车型标签
    private boolean showBrowseHistory = false;   // 是否显示浏览历史
    private boolean showBundled = false;         // 是否显示好车成团
    private boolean showPhotoCategories = false; // 是否显示图片类目

    /**
     * The getters use the is prefix, so under JavaBeans naming the property is showDna.
     */
    public boolean isShowDna() {
        return showDna;
    }

    public void setShowDna(boolean showDna) {
        this.showDna = showDna;
    }

    public boolean isShowIconEntrance() {
        return showIconEntrance;
    }

    public void setShowIconEntrance(boolean showIconEntrance) {
        this.showIconEntrance = showIconEntrance;
    }

    public boolean isShowMoreInquiry() {
        return showMoreInquiry;
    }

    public void setShowMoreInquiry(boolean showMoreInquiry) {
        this.showMoreInquiry = showMoreInquiry;
    }

    public boolean isShowTags() {
        return showTags;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    public boolean isShowBrowseHistory() {
        return showBrowseHistory;
    }

    public void setShowBrowseHistory(boolean showBrowseHistory) {
        this.showBrowseHistory = showBrowseHistory;
    }

    public boolean isShowBundled() {
        return showBundled;
    }

    public void setShowBundled(boolean showBundled) {
        this.showBundled = showBundled;
    }

    public boolean isShowPhotoCategories() {
        return showPhotoCategories;
    }

    public void setShowPhotoCategories(boolean showPhotoCategories) {
        this.showPhotoCategories = showPhotoCategories;
    }
}

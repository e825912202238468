/*
 * Builds the address of the forum topic publish page from optional settings and hands it to
 * UrlOpener. Callers fill a Builder through its chained setters and then call publish() or
 * PublishTopic.launchPublish(builder). Either way, buildUrl() turns every field into a query
 * parameter on PUBLISH_URL. Fields that are never set still go out with their defaults, so the
 * page always gets the full set of parameters.
 */
package cn.callalin.calmetec.saturn.utils;

import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PublishTopic {
    /**
     * buildUrl() takes only the scheme, authority and path from this address, so any query string
     * added here would be dropped.
     */
    private static final String PUBLISH_URL = "http://forum.nav.example/topic/publish";

    /**
     * Returns UrlOpener.open's result for the built address, so a false from the opener reaches
     * the caller unchanged.
     */
    public static boolean launchPublish(Builder builder) {
        return UrlOpener.open(builder.buildUrl());
    }

    public static class Builder {

        /**
         * The -1 defaults are not left out of the address; an unset id is sent as the text "-1".
         */
        private int topicType = -1;  //话题类型
        private int clubId = -1;  //圈子ID
        private int tagId = -1;
        private String clubName = ""; //圈子名称，用于显示
        private String systemTagTypes = ""; //系统标签类型
        private String systemTagNames = ""; //系统标签名字
        private boolean enableClubChoose = false; //是否支持选择圈子
        private boolean enableTagChoose = false; //是否支持选择标签
        private String redirect = ""; //跳转地址
        private String title = ""; //标题
        private String titleHint = ""; //标题提示语
        private String content = ""; //内容正文
        private String contentHint = ""; //内容正文提示语


        @Retention(RetentionPolicy.SOURCE)
        @interface TOPIC_TYPE {
        }

        public Builder setTopicType(int topicType) {
            this.topicType = topicType;
            return this;
        }

        public Builder setClubId(int clubId) {
            this.clubId = clubId;
            return this;
        }

        public Builder setTagId(int tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder setClubName(String clubName) {
            this.clubName = clubName;
            return this;
        }

        public Builder setSystemTagTypes(String systemTagTypes) {
            this.systemTagTypes = systemTagTypes;
            return this;
        }

        public Builder setSystemTagNames(String systemTagNames) {
            this.systemTagNames = systemTagNames;
            return this;
        }

        public Builder setEnableClubChoose(boolean enableClubChoose) {
            this.enableClubChoose = enableClubChoose;
            return this;
        }

        public Builder setEnableTagChoose(boolean enableTagChoose) {
            this.enableTagChoose = enableTagChoose;
            return this;
        }

        public Builder setRedirect(String redirect) {
            this.redirect = redirect;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleHint(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentHint(String contentHint) {
            this.contentHint = contentHint;
            return this;
        }

        /**
         * Re-creates the base address from its parsed parts and appends all thirteen fields in a
         * fixed order, letting Uri.Builder encode each value. With every default kept, the query
         * reads
         * topicType=-1&clubId=-1&clubName=&tagId=-1&…&enableClubChoose=false&enableTagChoose=false&…,
         * with empty strings as empty values.
         */
        public String buildUrl() {
            Uri uri = Uri.parse(PUBLISH_URL);
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath());
            builder.appendQueryParameter("topicType", "" + topicType);
            builder.appendQueryParameter("clubId", "" + clubId);
            // The "" + prefix turns a null set through a setter into the four letters "null" in
            // the address.
            builder.appendQueryParameter("clubName", "" + clubName);
            builder.appendQueryParameter("tagId", "" + tagId);
            builder.appendQueryParameter("systemTagTypes", "" + systemTagTypes);
            builder.appendQueryParameter("systemTagNames", "" + systemTagNames);
            builder.appendQueryParameter("enableClubChoose", "" + enableClubChoose);
            builder.appendQueryParameter("enableTagChoose", "" + enableTagChoose);
            builder.appendQueryParameter("redirect", "" + redirect);
            builder.appendQueryParameter("title", "" + title);
            builder.appendQueryParameter("titleHint", "" + titleHint);
            // content and contentHint are passed without the "" + prefix, so a null here is not
            // turned into the text "null" the way the fields above are.
            builder.appendQueryParameter("content", content);
            builder.appendQueryParameter("contentHint", contentHint);
            return builder.toString();
        }

        /**
         * Shortcut that passes this builder to PublishTopic.launchPublish and returns its result.
         */
        public boolean publish() {
            return PublishTopic.launchPublish(this);
        }
    }

}

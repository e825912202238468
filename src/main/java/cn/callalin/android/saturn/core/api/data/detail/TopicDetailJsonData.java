package cn.callalin.android.saturn.core.api.data.detail;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情：分享所需的标识、标题、正文、图片与分享链接
 */
public class TopicDetailJsonData implements Serializable {
    private long topicId;
    private String webId;
    private String title;
    private String content;
    private String shareUrl;
    private int topicType;
    private List<ImageJsonData> imageList;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public List<ImageJsonData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageJsonData> imageList) {
        this.imageList = imageList;
    }

    /** 帖子的一张图：list 为列表里显示的那一份 */
    public static class ImageJsonData implements Serializable {
        private ImageListJsonData list;

        public ImageListJsonData getList() {
            return list;
        }

        public void setList(ImageListJsonData list) {
            this.list = list;
        }
    }
}

package cn.callalin.android.saturn.data;

import java.io.Serializable;

/**
 * 话题图片：detail 是大图
 */
public class ImageData implements Serializable {
    private ImageDetail detail;

    public ImageDetail getDetail() {
        return detail;
    }

    public void setDetail(ImageDetail detail) {
        this.detail = detail;
    }

    public static class ImageDetail implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

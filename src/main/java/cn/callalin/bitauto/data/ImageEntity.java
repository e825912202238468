package cn.callalin.bitauto.data;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private String link;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

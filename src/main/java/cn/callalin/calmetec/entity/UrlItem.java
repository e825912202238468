package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * A named link from the online config; a child item carries the entry shown one level down (type "h5" opens as a web page).
 */
public class UrlItem implements Serializable {

    private String name;
    private String type;
    private String url;
    private UrlItem child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UrlItem getChild() {
        return child;
    }

    public void setChild(UrlItem child) {
        this.child = child;
    }
}

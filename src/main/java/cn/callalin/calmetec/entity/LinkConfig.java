package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * An operated link slot: title and subtitle with colours, icon and target url.
 */
public class LinkConfig implements Serializable {

    private ColorItem title;
    private ColorItem subTitle;
    private String icon;
    private String url;

    public ColorItem getTitle() {
        return title;
    }

    public void setTitle(ColorItem title) {
        this.title = title;
    }

    public ColorItem getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(ColorItem subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

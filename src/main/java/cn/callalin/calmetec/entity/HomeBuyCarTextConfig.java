/*
 * Holds the buy-car banner settings: a colored title and subtitle, a link, an icon and a display
 * day count, with a toString that prints them.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 购车时候的相关配置
 *
 */
public class HomeBuyCarTextConfig extends IdEntity {

    /*标题*/
    private ColorItem title;
    /*副标题*/
    private ColorItem subTitle;
    /*链接地址*/
    private String url;
    /*左侧图标*/
    private String icon;
    /*展示时间*/
    private int displayDay;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * displayDay is 0 until it is set.
     */
    public int getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(int displayDay) {
        this.displayDay = displayDay;
    }

    /**
     * Prints icon before url and wraps both in single quotes, while title and subtitle use
     * ColorItem's own toString.
     */
    @Override
    public String toString() {
        return "HomeBuyCarTextConfig{" +
                "title=" + title +
                ", subTitle=" + subTitle +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", displayDay=" + displayDay +
                '}';
    }
}

/*
 * Immutable value holder for one menu grid cell: title text and its color, a subtitle, a drawable
 * resource id, and the club id that a tap uses to build the page address it opens.
 */
package com.solvino.qichebaojia.lib.find.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MenuItemData implements BaseModel {
    private String title;
    private int titleColor;
    private String sub;
    private int imgResId;
    private int clubId;
    /**
     * All five values are set only here; FindMenuPresenter passes an ARGB color int as titleColor
     * and a drawable resource id as imgResId.
     */
    public MenuItemData(String title, int titleColor, String sub, int imgResId, int clubId) {
        this.title=title;
        this.titleColor=titleColor;
        this.sub=sub;
        this.imgResId=imgResId;
        this.clubId = clubId;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getClubId() {
        return clubId;
    }
}

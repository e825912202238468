/*
 * Lists the series screen's tabs in pager order, each with its display title; ordinals serve as
 * page positions.
 */
package com.solvino.qichebaojia.lib.serials.main;

public enum SerialMainTab {
    OVERVIEW("综述"),
    SPECS("配置"),
    IMAGE("图片"),
    RATING("口碑"),
    NEWS("资讯"),
    OIL_CONSUMPTION("油耗");

    private String title;

    SerialMainTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Model screen tabs and their titles; declaration order gives each tab's pager position, used by
 * getFragment and event handling.
 */
package com.solvino.qichebaojia.lib.models.main;

public enum ModelMainTab {
    OVERVIEW("综述"),
    SPECS("配置"),
    IMAGE("图片"),
    RATING("口碑"),
    NEWS("资讯"),
    OIL_CONSUMPTION("油耗");

    private String title;

    ModelMainTab(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

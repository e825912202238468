/*
 * Each constant stores a display name, set only by the constructor and read through getName.
 */
package cn.callalin.bitauto.model;

/**
 * 记录来源的 app
 */
public enum ParentApp {

    JKBD("驾考宝典"), WZCX("违章查询"), CYS("车友说"), QCTT("汽车头条");

    private String name;

    ParentApp(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

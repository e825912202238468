/*
 * Secondary entrance points, each with a display title in a public field that is not final.
 */
package cn.callalin.bitauto.model;

public enum SecondEntrance {
    JZC("竞争车"), ZD("指导"), TS("推送"), ZDYS("原生指导"), DNA_POP("DNA弹窗"), SIMILAR_SERIAL("相似车"), DAILY_RECOMMEND("每日推荐");

    public String title;

    SecondEntrance(String title) {
        this.title = title;
    }
}

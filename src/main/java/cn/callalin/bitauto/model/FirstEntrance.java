/*
 * Entrance points, each carrying a display title in a public field that is not final, so callers
 * can overwrite it.
 */
package cn.callalin.bitauto.model;

public enum FirstEntrance {
    CXK("车型库"), RX("热销"), XC("选车"), JJ("降价"), ZD("指导"), JKDB("驾考底部"),
    CYQ("车友圈"), CYQ_JKBD("驾考-车友圈"), CYQ_WZ("违章-车友圈"),
    ESC("二手车"), SUV("SUV"), PERSONALITY("个性选车"), UNKNOWN("未知"),;

    public String title;

    FirstEntrance(String title) {
        this.title = title;
    }
}

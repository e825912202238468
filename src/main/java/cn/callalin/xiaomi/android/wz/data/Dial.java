package cn.callalin.xiaomi.android.wz.data;

import java.io.Serializable;

/**
 * One cell of the dial (shortcut) row: its title, icon url and the protocol url it opens.
 */
public class Dial implements Serializable {

    private String title;
    private String icon;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

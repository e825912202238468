package cn.callalin.xiaomi.android.wz.data;

import java.io.Serializable;

/**
 * One cell of the dial (shortcut) row: the protocol url it opens.
 */
public class Dial implements Serializable {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

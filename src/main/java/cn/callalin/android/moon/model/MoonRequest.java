package cn.callalin.android.moon.model;

import java.io.Serializable;

/**
 * 一个推荐位（moon 位）的请求
 */
public class MoonRequest implements Serializable {
    private final String moonId;
    private final int type;
    private final int style;

    public MoonRequest(String moonId) {
        this(moonId, 1, 0);
    }

    public MoonRequest(String moonId, int type, int style) {
        this.moonId = moonId;
        this.type = type;
        this.style = style;
    }

    public String getMoonId() {
        return moonId;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }
}

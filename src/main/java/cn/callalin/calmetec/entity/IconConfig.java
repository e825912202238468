package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Icon pair of a home tab: normal and clicked image urls.
 */
public class IconConfig implements Serializable {

    private String normal;
    private String clicked;

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getClicked() {
        return clicked;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public boolean isValid() {
        return normal != null && normal.length() > 0 && clicked != null && clicked.length() > 0;
    }
}

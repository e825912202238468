package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * A text with its colour ("#rrggbb"), from the online config.
 */
public class ColorItem implements Serializable {

    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

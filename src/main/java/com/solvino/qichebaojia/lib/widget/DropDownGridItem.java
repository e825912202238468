package com.solvino.qichebaojia.lib.widget;

public class DropDownGridItem {
    private String id;
    private String text;
    private int width;
    private int x;

    public DropDownGridItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }
}

/*
 * Maps stock availability ids 0 to 2 to a label and a hex color string; all three constants share
 * the same color. parse returns null for any id outside 0 to 2.
 */
package com.solvino.qichebaojia.lib.model;

import android.graphics.Color;

public enum Stock {
    XIAN_CHE_CONG_ZU(0, "现车充足", "#F2F2F2"),
    SHAO_LINAG_XIAN_CHE(1, "少量现车", "#F2F2F2"),
    WU_XIAN_CHE_XU_YU_YUE(2, "无现车需预约", "#F2F2F2");

    private int id;
    private String text;
    private String colorString;

    private Stock(int id, String text, String colorString) {
        this.id = id;
        this.text = text;
        this.colorString = colorString;
    }

    public static Stock parse(int id) {
        for (Stock stock : Stock.values()) {
            if (stock.getId() == id) {
                return stock;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters mutate the shared constant, so the change is seen across the whole process.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public int getColor() {
        // Converts the hex string to an ARGB color int.
        return Color.parseColor(colorString);
    }
}

/*
 * Maps sale status ids 0 to 5 to a label and optional text and background colors. The colors are
 * stored as hex strings and turned into Android color ints on request. parse finds a constant by
 * id and returns null for any other id.
 */
package com.solvino.qichebaojia.lib.model;

import android.graphics.Color;
import android.text.TextUtils;

public enum SaleStatus {
    SALE(0, "在售", "", ""),
    PRE_SALE(1, "即将销售", "#FFFFFF", "#5DAB67"),
    STOP_PRODUCT_SALE(2, "停产在售", "#FF0000", ""),
    STOP_SALE(3, "停售", "#FFFFFF", "#FF0000"),

    /**
     * 即将上市
     */
    PRE_PRODUCT(4, "即将上市", "#5DAB67", ""),
    /**
     * 未上市
     */
    UN_PRODUCT(5, "未上市", "#5DAB67", ""),

    ;

    private int id;
    private String text;
    private String textColorString;
    private String backgroundColorString;

    private SaleStatus(int id, String text, String textColor, String backgroundColor) {
        this.id = id;
        this.text = text;
        this.textColorString = textColor;
        this.backgroundColorString = backgroundColor;
    }

    public static SaleStatus parse(int id) {
        for (SaleStatus saleStatus : SaleStatus.values()) {
            if (saleStatus.getId() == id) {
                return saleStatus;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters change the enum constant itself, and that constant is one shared instance for the
     * whole process, so every user of the status sees the change.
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

    public String getTextColorString() {
        return textColorString;
    }

    public void setTextColorString(String textColorString) {
        this.textColorString = textColorString;
    }

    public String getBackgroundColorString() {
        return backgroundColorString;
    }

    public void setBackgroundColorString(String backgroundColorString) {
        this.backgroundColorString = backgroundColorString;
    }

    public int getTextColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // includes the empty text color of SALE.
        return Color.parseColor(textColorString);
    }

    public int getBackgroundColor() {
        // An empty background gives 0, which as an ARGB int is fully transparent; SALE,
        // STOP_PRODUCT_SALE, PRE_PRODUCT and UN_PRODUCT all give 0.
        return TextUtils.isEmpty(backgroundColorString) ? 0 : Color.parseColor(backgroundColorString);
    }
}

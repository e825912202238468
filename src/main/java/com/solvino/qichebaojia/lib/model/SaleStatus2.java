/*
 * Maps a smaller set of sale status ids, 0, 1, 2 and 5, to a label and colors, using the same
 * hex-string color scheme as SaleStatus. Unlike SaleStatus.parse, parse here never returns null,
 * because any unmatched id falls back to SALE.
 */
package com.solvino.qichebaojia.lib.model;

import android.graphics.Color;
import android.text.TextUtils;

public enum SaleStatus2 {
    SALE(0, "在售", "", ""),
    WILL_SALE(1, "即将上市", "#5DAB67", ""),
    STOP_SALE(2, "已停售", "#FFFFFF", "#FF0000"),
    NO_SALE(5, "未上市", "#5DAB67", "");

    private int id;
    private String text;
    private String textColorString;
    private String backgroundColorString;

    private SaleStatus2(int id, String text, String textColor, String backgroundColor) {
        this.id = id;
        this.text = text;
        this.textColorString = textColor;
        this.backgroundColorString = backgroundColor;
    }

    /**
     * Linear search over the four constants. For example, id 3 or 4 has no match and yields SALE,
     * whose text is 在售.
     */
    public static SaleStatus2 parse(int id) {
        for (SaleStatus2 saleStatus2 : SaleStatus2.values()) {
            if (saleStatus2.getId() == id) {
                return saleStatus2;
            }
        }
        return SALE;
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
        // Throws IllegalArgumentException for an empty text color, as SALE has.
        return Color.parseColor(textColorString);
    }

    public int getBackgroundColor() {
        // An empty background gives 0, which is a fully transparent ARGB value.
        return TextUtils.isEmpty(backgroundColorString) ? 0 : Color.parseColor(backgroundColorString);
    }
}

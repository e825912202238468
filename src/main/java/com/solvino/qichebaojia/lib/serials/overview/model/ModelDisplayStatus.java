/*
 * Maps integer display codes to model display states, each paired with a text label, and looks a
 * state up by its code through valueOf(int).
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

/**
 * 车款展示状态
 */
public enum ModelDisplayStatus {
    SALE(0, "在售"),
    PRE_SALE(1, "即将销售"),
    STOP_PRODUCT_SALE(2, "停产在售"),
    STOP_SALE(3, "停售"),
    UN_PRODUCT(5, "未上市");

    private int value;
    private String text;

    ModelDisplayStatus(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public static ModelDisplayStatus valueOf(int value) {
        for (ModelDisplayStatus status : ModelDisplayStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        // Unknown codes, such as 4 which no constant uses, fall back to SALE, the same result as
        // code 0.
        return SALE;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Maps integer codes 0, 1, 2 and 5 to serial display states with a text label.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

public enum SerialDisplayStatus {
    LISTED(0, "在售"), // 在售
    UPCOMING_LISTING(1, "即将销售"), // 即将销售
    STOP_LISTING(2, "停售"), // 停售
    UNLISTED(5, "未上市"); // 未上市

    private int value;
    private String name;

    SerialDisplayStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Code 3, or any other unmatched value, falls back to LISTED.
     */
    public static SerialDisplayStatus valueOf(int value) {
        for (SerialDisplayStatus status : SerialDisplayStatus.values()) {
            if (status.value == value) {
                return status;
            }
        }
        return LISTED;
    }

    /**
     * Returns the label, not the constant name; use name() when the identifier is needed.
     */
    @Override
    public String toString() {
        return name;
    }
}

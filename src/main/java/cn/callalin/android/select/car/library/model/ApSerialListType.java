/*
 * Lists serial categories, each with a short code, and maps an ordinal or a code back to a
 * constant, returning null when nothing matches.
 */
package cn.callalin.android.select.car.library.model;

public enum ApSerialListType {

    ZS("zs"),

    TS("ts"),

    /**
     * 概念车
     */
    GNC("gainian");

    private String desc;

    private ApSerialListType(String desc) {
        this.desc = desc;
    }

    /**
     * Matches by ordinal, so 0 gives ZS, 2 gives GNC and 3 gives null; reordering the constants
     * changes these results.
     */
    public static ApSerialListType parse(int index) {
        for (ApSerialListType type : ApSerialListType.values()) {
            if (type.ordinal() == index) {
                return type;
            }
        }

        return null;
    }

    public static ApSerialListType parse(String desc) {
        for (ApSerialListType type : ApSerialListType.values()) {
            if (type.getDesc().equals(desc)) {
                return type;
            }
        }

        return null;
    }

    public String getDesc() {
        return desc;
    }
}

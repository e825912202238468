/*
 * Enumerates the tabs of the car-serial list, each with a short code string. It can map a tab
 * position or a code back to its constant.
 */
package com.solvino.qichebaojia.lib.chexingku.data;

/**
 * Description: 车系frament类型 zs:在售  ts:停售
 */
public enum SerialListTabType {
    ZS("zs"),
    TS("ts"),
    GLC("gainian");

    private SerialListTabType(String desc) {
        this.desc = desc;
    }


    private String desc;


    /**
     * A position matches declaration order: 0 gives ZS, 1 gives TS, 2 gives GLC. Any other int
     * returns null.
     */
    public static SerialListTabType parse(int currentItem) {
        SerialListTabType[] values = SerialListTabType.values();
        for (SerialListTabType value : values) {
            if (value.ordinal() == currentItem) {
                return value;
            }
        }
        return null;
    }

    /**
     * The match is by exact, case-sensitive code, for example "ts" gives TS. An unknown or null
     * code returns null.
     */
    public static SerialListTabType parse(String desc) {
        SerialListTabType[] values = SerialListTabType.values();
        for (SerialListTabType value : values) {
            if (value.getDesc().equals(desc)) {
                return value;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * This changes the code on the shared constant for the whole process, so later parse(String)
     * calls must use the new code.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}

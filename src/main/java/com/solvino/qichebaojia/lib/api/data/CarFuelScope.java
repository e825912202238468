/*
 * Holds the share of user fuel reports falling into each of six consumption ranges, one float per
 * range, as a serializable bean with plain accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * Values are stored exactly as given; nothing here checks that they lie between 0 and 100 or that
 * the six add up to 100.
 */
public class CarFuelScope implements Serializable {
    /**
     * Fixed at 1 to keep the serialized form stable across compatible changes.
     */
    private static final long serialVersionUID = 1;

    /**
     * 10-12L/100公里区间的百分比
     */
    private float ge10Lt12;
    /**
     * 12-15L/100公里区间的百分比
     */
    private float ge12Lt15;
    /**
     * 15L/100公里及以上区间的百分比
     */
    private float ge15;
    /**
     * 6-8L/100公里区间的百分比
     */
    private float ge6Lt8;
    /**
     * 8-10L/100公里区间的百分比
     */
    private float ge8Lt10;
    /**
     * 6L/100公里以下区间的百分比
     */
    private float lt6;

    public float getGe10Lt12() {
        return ge10Lt12;
    }

    public void setGe10Lt12(float ge10Lt12) {
        this.ge10Lt12 = ge10Lt12;
    }

    public float getGe12Lt15() {
        return ge12Lt15;
    }

    public void setGe12Lt15(float ge12Lt15) {
        this.ge12Lt15 = ge12Lt15;
    }

    public float getGe15() {
        return ge15;
    }

    public void setGe15(float ge15) {
        this.ge15 = ge15;
    }

    public float getGe6Lt8() {
        return ge6Lt8;
    }

    public void setGe6Lt8(float ge6Lt8) {
        this.ge6Lt8 = ge6Lt8;
    }

    public float getGe8Lt10() {
        return ge8Lt10;
    }

    public void setGe8Lt10(float ge8Lt10) {
        this.ge8Lt10 = ge8Lt10;
    }

    public float getLt6() {
        return lt6;
    }

    public void setLt6(float lt6) {
        this.lt6 = lt6;
    }
}

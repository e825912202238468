package com.solvino.qichebaojia.lib.other.mycar;

public enum GarageType {
    DUI_BI(0),
    SHOU_CANG(1),
    JI_LU(2);

    private final int id;

    GarageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

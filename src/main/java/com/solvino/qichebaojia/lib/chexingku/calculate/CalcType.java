package com.solvino.qichebaojia.lib.chexingku.calculate;

public enum CalcType {
    QUAN_KUAN(0),
    DAI_KUAN(1);

    private final int id;

    CalcType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

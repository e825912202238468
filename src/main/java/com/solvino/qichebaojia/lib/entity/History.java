package com.solvino.qichebaojia.lib.entity;

public class History extends CarRecord {
    private int saleStatus;
    private int ispk;

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getIspk() {
        return ispk;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }
}

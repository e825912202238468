package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class FindNewCarTimeEntity implements Serializable {
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}

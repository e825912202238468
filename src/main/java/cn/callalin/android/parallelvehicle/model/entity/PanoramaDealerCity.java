package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/** A city that has dealers with panoramas, and how many prices they list. */
public class PanoramaDealerCity implements Serializable {
    public String areaCode;
    public String areaName;
    public int priceCount;
}

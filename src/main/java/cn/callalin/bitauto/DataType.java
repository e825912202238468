package cn.callalin.bitauto;

/** What the right-hand panel of the car library shows. */
public enum DataType {
    BRAND
}

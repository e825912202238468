/*
 * Shared price payload: string bounds defaulting to "0" plus a display label.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * 三个列表页抽屉的价格发生改变后，通知车型列表刷新价格column
 */
public class FilterByPriceChangeGroupPhbSuvHotEvent {
    public String minPrice = "0";
    public String maxPrice = "0";
    public String priceText = "不限";
}

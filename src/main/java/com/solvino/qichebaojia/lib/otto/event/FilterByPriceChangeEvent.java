/*
 * Price range as strings; the defaults are "0", "0" and the no-limit label.
 */
package com.solvino.qichebaojia.lib.otto.event;

// 通过价格筛选时，价格一旦发生变化，则发送这个事件
public class FilterByPriceChangeEvent {
    public String minPrice = "0";
    public String maxPrice = "0";
    public String priceText = "不限";
}

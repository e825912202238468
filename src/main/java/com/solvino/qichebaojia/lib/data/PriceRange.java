/*
 * Enumerates car price bands in yuan, each with an inclusive min, an exclusive max, a filter code,
 * a display label and a rank-list position. toString returns the filter code, and getPriceRangeKey
 * builds a "min-max" string from the current bounds.
 */
package com.solvino.qichebaojia.lib.data;

/**
 * 价格范围
 */
public enum PriceRange {
    Price_lessThan5(0, 5 * 10000, "a", "5万以内", 1),
    Price_5to8(5 * 10000, 8 * 10000, "b", "5-8万", 2),
    Price_8to10(8 * 10000, 10 * 10000, "c", "8-10万", 3),
    Price_10to15(10 * 10000, 15 * 10000, "d", "10-15万", 4),
    Price_15to20(15 * 10000, 20 * 10000, "e", "15-20万", 5),
    Price_20to25(20 * 10000, 25 * 10000, "f", "20-25万", 6),
    Price_25to35(25 * 10000, 35 * 10000, "g", "25-35万", 7),
    Price_35to50(35 * 10000, 50 * 10000, "h", "35-50万", 8),
    Price_50to70(50 * 10000, 70 * 10000, "i", "50-70万", 9),
    Price_70to100(70 * 10000, 100 * 10000, "j", "70-100万", 10),
    Price_100to150(100 * 10000, 150 * 10000, "k", "100-150万", 11),
    /**
     * Integer.MAX_VALUE leaves the top band open, giving the key "1500000-2147483647".
     */
    Price_moreThan150(150 * 10000, Integer.MAX_VALUE, "l", "150万以上", 12),
    /**
     * Price_other and Price_allrank share code "z" and position 0, so toString and rankPageIndex
     * cannot tell them apart; only their bounds differ.
     */
    Price_other(0, 0, "z", "全部价格", 0),
    Price_allrank(0, Integer.MAX_VALUE, "z", "总榜", 0);

    // 最小值，含
    public int min;
    // 最大值，不含
    public int max;

    // 过滤使用的值
    public String value;
    public String priceTag;

    // 所在rank列表中的位置
    public int rankPageIndex;

    /**
     * 构造函数
     *
     * @param min        最小值
     * @param max        最大值
     * @param value      过滤使用的值
     * @param priceTag   价格范围名称
     * @param rankPageIndex rank列表中的位置
     */
    PriceRange(int min, int max, String value, String priceTag, int rankPageIndex) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.priceTag = priceTag;
        this.rankPageIndex = rankPageIndex;
    }

    /**
     * Example: Price_5to8 gives "50000-80000".
     */
    public String getPriceRangeKey() {
        return min + "-" + max;
    }

    public String getPriceRangeTag() {
        return priceTag;
    }

    public int getMax() {
        return max;
    }

    /**
     * Fields belong to the single enum constant, so setMax and setMin change that band for every
     * user in the process, including later keys.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return value;
    }

}

/*
 * Carries a price range as strings plus its display text, and tags the sending page through
 * fromPage using the constants below.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * DNA,价格过滤发生变化时发送该event
 */
public class DNAPriceChangeEvent {
    /**
     * 价格起始
     */
    public String minPrice = "0";

    /**
     * 价格截至
     */
    public String maxPrice = "0";

    /**
     * 价格文案
     */
    public String priceText = "不限";

    /**
     * 车型DNA
     */
    public final static int RANGE_FROM_PAGE_DNA = -1;

    /**
     * 抽屉式按钮的标记 -- 选车
     */
    public final static int NUMBER_RAGNE_FROM_PAGE_SUV = 1;

    /**
     * 抽屉式按钮的标记 -- 热门车型
     */
    public final static int NUMBER_RAGNE_FROM_PAGE_HOT = 2;

    /**
     * 抽屉式按钮的标记 -- 口碑榜
     */
    public final static int NUMBER_RAGNE_FROM_PAGE_PHB = 3;

    /**
     * Defaults to -1 (RANGE_FROM_PAGE_DNA), so senders on pages 1 to 3 must set it explicitly.
     */
    public int fromPage = RANGE_FROM_PAGE_DNA;
}

package com.solvino.qichebaojia.lib.common.rightselectcar.model;

/**
 * Which level of the right-hand car picker is showing: brand, series, model or history.
 */
public enum WhichSelected {
    BRAND,  // 品牌
    SERIAL, // 车系
    MODEL,  // 车型
    HISTORY, // 历史记录
}

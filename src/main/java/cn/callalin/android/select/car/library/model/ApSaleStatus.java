package cn.callalin.android.select.car.library.model;

/**
 * 车型销售状态：在售 / 停售
 */
public enum ApSaleStatus {
    SALE, STOP_SALE
}

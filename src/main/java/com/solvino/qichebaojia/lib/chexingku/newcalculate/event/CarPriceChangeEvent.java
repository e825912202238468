/*
 * Carries only a new car price as a long, plus a CalcType, with no car details. Construction goes
 * through the nested Builder, and a price that is never set stays 0.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 车价改变(只有价格,无车信息)
 */
public class CarPriceChangeEvent extends CalculateEvent {


    /** 价格 */
    private long price;

    private CarPriceChangeEvent(Builder builder) {
        this.calcType = builder.calcType;
        this.price = builder.price;
    }

    public long getPrice() {
        return price;
    }

    public static final class Builder {
        private CalcType calcType;
        private long price;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * There is no range check here, so a zero or negative price passes through unchanged.
         */
        public Builder price(long price) {
            this.price = price;
            return this;
        }

        public CarPriceChangeEvent build() {
            return new CarPriceChangeEvent(this);
        }
    }
}

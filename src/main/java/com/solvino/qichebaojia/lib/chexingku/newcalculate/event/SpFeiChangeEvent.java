/*
 * Carries a new spFei amount together with a CalcType and is created only through the nested
 * Builder. The getter sits above the field but returns the value the constructor set.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 登记费改变事件
 */
public class SpFeiChangeEvent extends CalculateEvent {

    public int getSpFei() {
        return spFei;
    }

    private int spFei;

    private SpFeiChangeEvent(Builder builder) {
        this.calcType = builder.calcType;

        this.spFei = builder.spFei;
    }

    public static final class Builder {
        private CalcType calcType;

        private int spFei;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * Any int is stored unchanged, and the value stays 0 if this method is never called.
         */
        public Builder spFei(int val) {
            spFei = val;
            return this;
        }

        public SpFeiChangeEvent build() {
            return new SpFeiChangeEvent(this);
        }
    }
}

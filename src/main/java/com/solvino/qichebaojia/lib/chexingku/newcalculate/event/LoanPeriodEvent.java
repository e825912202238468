/*
 * Carries a new loan term in years together with a CalcType, built through the nested Builder. A
 * year count that is never set stays 0.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 贷款年限改变
 */
public class LoanPeriodEvent extends CalculateEvent {

    /** 年份 */
    private int yearCount;

    private LoanPeriodEvent(Builder builder) {
        this.calcType = builder.calcType;

        this.yearCount = builder.yearCount;
    }

    public int getYearCount() {
        return yearCount;
    }

    public static final class Builder {
        private CalcType calcType;

        /** 年份 */
        private int yearCount;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * There is no range check, so zero or negative year counts are kept as given.
         */
        public Builder yearCount(int val) {
            yearCount = val;
            return this;
        }

        /**
         * Each call yields a fresh event from the builder's current values.
         */
        public LoanPeriodEvent build() {
            return new LoanPeriodEvent(this);
        }
    }
}

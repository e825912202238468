/*
 * Carries a new installment service charge as an int, together with a CalcType. It is created only
 * through the nested Builder, and a charge that is never set stays 0.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 分期手续费改变事件
 */
public class LoanServiceChargeChangeEvent extends CalculateEvent {

    private int loanServiceChargeFee;

    private LoanServiceChargeChangeEvent(Builder builder) {
        this.calcType = builder.calcType;

        this.loanServiceChargeFee = builder.loanServiceChargeFee;
    }

    public int getLoanServiceChargeFee() {
        return loanServiceChargeFee;
    }

    public static final class Builder {

        private CalcType calcType;
        private int loanServiceChargeFee;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * Any int is stored unchanged, including negative values; neither this method nor build
         * validates it.
         */
        public Builder loanServiceChargeFee(int val) {
            loanServiceChargeFee = val;
            return this;
        }

        public LoanServiceChargeChangeEvent build() {
            return new LoanServiceChargeChangeEvent(this);
        }
    }
}

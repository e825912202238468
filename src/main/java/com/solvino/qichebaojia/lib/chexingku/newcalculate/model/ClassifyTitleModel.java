/*
 * Holds five long totals: down payment, must cost, loan must cost, insurance amount and price.
 * They are filled once through the nested Builder, whose build() passes itself to the private
 * constructor, and are read back through getters only.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

public class ClassifyTitleModel {

    private long downPaymentAmount;
    private long mustCost;
    private long loanMustCost;
    private long insuranceAmount;
    private long price;

    private ClassifyTitleModel(Builder builder) {
        this.downPaymentAmount = builder.downPaymentAmount;
        this.mustCost = builder.mustCost;
        this.loanMustCost = builder.loanMustCost;
        this.insuranceAmount = builder.insuranceAmount;
        this.price = builder.price;
    }

    public long getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public long getInsuranceAmount() {
        return insuranceAmount;
    }

    public long getMustCost() {
        return mustCost;
    }

    public long getLoanMustCost() {
        return loanMustCost;
    }

    public long getPrice() {
        return price;
    }

    public static final class Builder {
        private long downPaymentAmount;
        private long mustCost;
        private long loanMustCost;
        private long insuranceAmount;
        private long price;

        public Builder() {
        }

        /**
         * Takes an int that widens to long, as do mustCost, loanMustCost and insuranceAmount, so
         * these four can hold at most 2147483647 while price accepts a full long. A caller holding
         * a long total must cast it to int, which silently drops the high bits; for example, (int)
         * 3000000000L becomes -1294967296.
         */
        public Builder downPaymentAmount(int val) {
            downPaymentAmount = val;
            return this;
        }

        public Builder mustCost(int val) {
            mustCost = val;
            return this;
        }

        public Builder loanMustCost(int val) {
            loanMustCost = val;
            return this;
        }

        public Builder insuranceAmount(int val) {
            insuranceAmount = val;
            return this;
        }

        public Builder price(long val) {
            price = val;
            return this;
        }

        public ClassifyTitleModel build() {
            return new ClassifyTitleModel(this);
        }
    }
}

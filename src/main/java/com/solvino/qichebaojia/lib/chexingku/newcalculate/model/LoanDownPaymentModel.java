/*
 * Immutable snapshot of loan figures produced by a Builder: amounts as ints, the monthly payment
 * as a float, the loan term in years, the selected and available dowPaymentItem options, and a
 * selected interestRateItem. build() copies the builder's fields through the private constructor.
 * No value is derived or checked here, so unset ints read as 0, monthlyPayment as 0.0f and items
 * as null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

import java.util.List;

/**
 * 贷款首付
 */
public class LoanDownPaymentModel {
    private int costAmount;
    private int loanAmount;
    /**
     * The only non-integer field, so a monthly figure like 1234.56 keeps its fraction while the
     * amount fields hold whole numbers only.
     */
    private float monthlyPayment;
    private int costMoreAmount;
    private int loanDownPaymentAmount;
    private CalculateConfigEntity.ItemOrRange dowPaymentItem;
    /**
     * Candidate options alongside the chosen dowPaymentItem, and whether the chosen one is in this
     * list is not checked. interestRateItem has no such list, only the selected item.
     */
    private List<CalculateConfigEntity.ItemOrRange> dowPaymentItems;
    private CalculateConfigEntity.ItemOrRange interestRateItem;

    public CalculateConfigEntity.ItemOrRange getInterestRateItem() {
        return interestRateItem;
    }

    private int loanYear;

    /**
     * Copies every builder field. The list is taken by reference, so later changes to it by
     * whoever passed it in remain visible here.
     */
    private LoanDownPaymentModel(Builder builder) {
        costAmount = builder.costAmount;
        loanAmount = builder.loanAmount;
        monthlyPayment = builder.monthlyPayment;
        costMoreAmount = builder.costMoreAmount;
        loanDownPaymentAmount = builder.loanDownPaymentAmount;
        dowPaymentItem = builder.dowPaymentItem;
        dowPaymentItems = builder.dowPaymentItems;
        interestRateItem = builder.interestRateItem;
        loanYear = builder.loanYear;
    }

    public int getLoanYear() {
        return loanYear;
    }

    public int getCostAmount() {
        return costAmount;
    }

    public int getCostMoreAmount() {
        return costMoreAmount;
    }

    public CalculateConfigEntity.ItemOrRange getDowPaymentItem() {
        return dowPaymentItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getDowPaymentItems() {
        return dowPaymentItems;
    }

    public int getLoanAmount() {
        return loanAmount;
    }

    public int getLoanDownPaymentAmount() {
        return loanDownPaymentAmount;
    }

    public float getMonthlyPayment() {
        return monthlyPayment;
    }

    /**
     * Setters return this for chaining and keep the last value on repeated calls. build() may be
     * called more than once, each time making a new model from the current fields.
     */
    public static final class Builder {
        private int costAmount;
        private int loanAmount;
        private float monthlyPayment;
        private int costMoreAmount;
        private int loanDownPaymentAmount;
        private CalculateConfigEntity.ItemOrRange dowPaymentItem;
        private List<CalculateConfigEntity.ItemOrRange> dowPaymentItems;
        private CalculateConfigEntity.ItemOrRange interestRateItem;
        private int loanYear;

        public Builder() {
        }

        public Builder costAmount(int costAmount) {
            this.costAmount = costAmount;
            return this;
        }

        public Builder loanAmount(int loanAmount) {
            this.loanAmount = loanAmount;
            return this;
        }

        public Builder monthlyPayment(float monthlyPayment) {
            this.monthlyPayment = monthlyPayment;
            return this;
        }

        public Builder costMoreAmount(int costMoreAmount) {
            this.costMoreAmount = costMoreAmount;
            return this;
        }

        public Builder loanDownPaymentAmount(int loanDownPaymentAmount) {
            this.loanDownPaymentAmount = loanDownPaymentAmount;
            return this;
        }

        public Builder dowPaymentItem(CalculateConfigEntity.ItemOrRange dowPaymentItem) {
            this.dowPaymentItem = dowPaymentItem;
            return this;
        }

        public Builder dowPaymentItems(List<CalculateConfigEntity.ItemOrRange> dowPaymentItems) {
            this.dowPaymentItems = dowPaymentItems;
            return this;
        }

        public Builder interestRateItem(CalculateConfigEntity.ItemOrRange interestRateItem) {
            this.interestRateItem = interestRateItem;
            return this;
        }

        public Builder loanYear(int loanYear) {
            this.loanYear = loanYear;
            return this;
        }

        public LoanDownPaymentModel build() {
            return new LoanDownPaymentModel(this);
        }
    }
}

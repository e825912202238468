/*
 * Holds one set of mandatory purchase cost figures, together with the tax settings and the
 * insurance and usage-tax brackets they came from. Values enter only through the nested Builder.
 * Its setters are chained, and its build() copies every builder field into a new instance through
 * the private constructor. Nothing here computes a figure: the parts and both totals are stored
 * exactly as given. The only change possible after building is the loan flag, through setLoan.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

import java.util.List;

public class MustCostModel {

    // 购置税率
    private float purchaseTaxRate = 1;

    // 是否有购置税减免
    private boolean hasTaxCut;

    // 必须费用组成
    private int accidentLiabilityInsurance;
    private int purchaseTax;
    private int registrationFees;
    private int useTax;
    private int installmentFees;
    /**
     * Both totals are taken as supplied and are never checked against or computed from the parts
     * above, so a caller that changes one part must also supply matching totals.
     */
    private int fullPaidMustCost;
    private int loanMustCost;

    /**
     * Returns the list reference held since build, not a copy, so edits through it are seen by
     * every other reader of this model and by the builder that supplied it.
     */
    public List<CalculateConfigEntity.ItemOrRange> getAcciItemOrRanges() {
        return acciItemOrRanges;
    }

    public List<CalculateConfigEntity.ItemOrRange> getUseItemOrRanges() {
        return useItemOrRanges;
    }

    // 是否按揭贷款
    private boolean isLoan;

    // 车船使用税档
    private CalculateConfigEntity.ItemOrRange useItemOrRange;
    /**
     * The selected bracket and its candidate list are set independently; nothing here checks that
     * useItemOrRange is an element of useItemOrRanges, and either stays null if the builder never
     * set it.
     */
    private List<CalculateConfigEntity.ItemOrRange> useItemOrRanges;

    // 交强险档
    private CalculateConfigEntity.ItemOrRange acciItemOrRange;
    private List<CalculateConfigEntity.ItemOrRange> acciItemOrRanges;

    private MustCostModel(Builder builder) {
        accidentLiabilityInsurance = builder.accidentLiabilityInsurance;
        purchaseTax = builder.purchaseTax;
        // The field initializer of 1 never survives construction: this line always replaces it
        // with the builder's rate, which is 0 when purchaseTaxRate() was not called.
        purchaseTaxRate = builder.purchaseTaxRate;
        hasTaxCut = builder.hasTaxCut;
        registrationFees = builder.registrationFees;
        useTax = builder.useTax;
        installmentFees = builder.installmentFees;
        fullPaidMustCost = builder.fullPaidMustCost;
        loanMustCost = builder.loanMustCost;
        isLoan = builder.isLoan;
        useItemOrRange = builder.useItemOrRange;
        // Lists are assigned by reference, so the builder and the model share the same list
        // objects.
        useItemOrRanges = builder.useItemOrRanges;
        acciItemOrRange = builder.acciItemOrRange;
        acciItemOrRanges = builder.acciItemOrRanges;
    }

    public int getAccidentLiabilityInsurance() {
        return accidentLiabilityInsurance;
    }

    public int getFullPaidMustCost() {
        return fullPaidMustCost;
    }

    public int getInstallmentFees() {
        return installmentFees;
    }

    public int getLoanMustCost() {
        return loanMustCost;
    }

    public int getPurchaseTax() {
        return purchaseTax;
    }

    public float getPurchaseTaxRate() {
        return purchaseTaxRate;
    }

    public int getRegistrationFees() {
        return registrationFees;
    }

    public int getUseTax() {
        return useTax;
    }

    public boolean isLoan() {
        return isLoan;
    }

    /**
     * Only the flag changes; loanMustCost and fullPaidMustCost keep their built values.
     */
    public void setLoan(boolean loan) {
        isLoan = loan;
    }

    public boolean isHasTaxCut() {
        return hasTaxCut;
    }

    public CalculateConfigEntity.ItemOrRange getAcciItemOrRange() {
        return acciItemOrRange;
    }

    public CalculateConfigEntity.ItemOrRange getUseItemOrRange() {
        return useItemOrRange;
    }

    /**
     * Each setter stores one value and returns this for chaining; fields left unset build as 0,
     * false or null.
     */
    public static final class Builder {
        private int accidentLiabilityInsurance;
        private int purchaseTax;
        private float purchaseTaxRate;
        private boolean hasTaxCut;
        private int registrationFees;
        private int useTax;
        private int installmentFees;
        private int fullPaidMustCost;
        private int loanMustCost;
        private boolean isLoan;
        private CalculateConfigEntity.ItemOrRange useItemOrRange;
        private List<CalculateConfigEntity.ItemOrRange> useItemOrRanges;
        private CalculateConfigEntity.ItemOrRange acciItemOrRange;
        private List<CalculateConfigEntity.ItemOrRange> acciItemOrRanges;

        public Builder() {
        }

        public Builder accidentLiabilityInsurance(int val) {
            accidentLiabilityInsurance = val;
            return this;
        }

        public Builder purchaseTax(int val) {
            purchaseTax = val;
            return this;
        }

        public Builder purchaseTaxRate(float val) {
            purchaseTaxRate = val;
            return this;
        }

        public Builder hasTaxCut(boolean val) {
            hasTaxCut = val;
            return this;
        }

        public Builder registrationFees(int val) {
            registrationFees = val;
            return this;
        }

        public Builder useTax(int val) {
            useTax = val;
            return this;
        }

        public Builder installmentFees(int val) {
            installmentFees = val;
            return this;
        }

        public Builder fullPaidMustCost(int val) {
            fullPaidMustCost = val;
            return this;
        }

        public Builder loanMustCost(int val) {
            loanMustCost = val;
            return this;
        }

        public Builder isLoan(boolean val) {
            isLoan = val;
            return this;
        }

        public Builder useItemOrRange(CalculateConfigEntity.ItemOrRange val) {
            useItemOrRange = val;
            return this;
        }

        public Builder useItemOrRanges(List<CalculateConfigEntity.ItemOrRange> useItemOrRanges) {
            this.useItemOrRanges = useItemOrRanges;
            return this;
        }

        public Builder acciItemOrRange(CalculateConfigEntity.ItemOrRange val) {
            acciItemOrRange = val;
            return this;
        }

        public Builder acciItemOrRanges(List<CalculateConfigEntity.ItemOrRange> acciItemOrRanges) {
            this.acciItemOrRanges = acciItemOrRanges;
            return this;
        }

        /**
         * Each call creates a new model from the builder's current values, so one builder can
         * build several models; later setter calls do not alter models already built, apart from
         * the shared lists.
         */
        public MustCostModel build() {
            return new MustCostModel(this);
        }
    }
}

/*
 * Result of one calculation, grouping four section models: a classify title, insurance, must-cost
 * and loan down-payment model. Callers set the parts they have on the nested Builder and call
 * build(), which passes itself to the private constructor. There are no setters, so the parts
 * cannot be swapped after build. Any part never set stays null, so readers of the getters should
 * check for null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

public class CalculateResultModel {

    private ClassifyTitleModel classifyTitleModel;
    private InsuranceModel insuranceModel;
    private MustCostModel mustCostModel;
    private LoanDownPaymentModel loanDownModel;


    private CalculateResultModel(Builder builder) {
        this.classifyTitleModel = builder.classifyTitleModel;
        this.insuranceModel = builder.insuranceModel;
        this.mustCostModel = builder.mustCostModel;
        this.loanDownModel = builder.loanDownModel;
    }


    public ClassifyTitleModel getClassifyTitleModel() {
        return classifyTitleModel;
    }

    public InsuranceModel getInsuranceModel() {
        return insuranceModel;
    }

    public LoanDownPaymentModel getLoanDownModel() {
        return loanDownModel;
    }

    public MustCostModel getMustCostModel() {
        return mustCostModel;
    }

    public static final class Builder {

        private ClassifyTitleModel classifyTitleModel;
        private InsuranceModel insuranceModel;
        private MustCostModel mustCostModel;
        private LoanDownPaymentModel loanDownModel;

        public Builder classifyTitleModel(ClassifyTitleModel val) {
            classifyTitleModel = val;
            return this;
        }

        public Builder insuranceModel(InsuranceModel val) {
            insuranceModel = val;
            return this;
        }

        public Builder mustCostModel(MustCostModel val) {
            mustCostModel = val;
            return this;
        }

        public Builder loanDownModel(LoanDownPaymentModel val){
            loanDownModel = val;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current values. One builder can therefore
         * produce several results, and later builder calls do not affect models already built.
         */
        public CalculateResultModel build() {
            return new CalculateResultModel(this);
        }
    }


}

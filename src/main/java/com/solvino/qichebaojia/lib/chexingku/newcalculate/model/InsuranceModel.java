/*
 * Holds one set of insurance fee figures together with, for six of the coverages, a list of
 * configurable options and the option chosen from it. Callers fill a Builder through chained
 * setters and call build(), which copies every builder field into a new instance through the
 * private constructor. The instance exposes only getters, so its fields cannot be reassigned
 * afterwards. Any fee left unset on the builder reads as 0, and any item or list left unset reads
 * as null. Four fees (fire, deductible, liability, water) have no matching config items in either
 * class.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;

import java.util.List;

/**
 * Instances can only come from Builder.build(), since the sole constructor is private. Nothing is
 * validated, so negative fees, or a chosen item that is absent from its list, are stored as given.
 */
public class InsuranceModel {

    /**
     * Per-coverage fees as whole ints. Nothing here derives one from another, so each holds
     * exactly what the builder was given.
     */
    private int bodyHurtInsuranceFee;
    private int thirdPartyLiabilityFee;
    private int lossInsuranceFee;
    private int theftInsuranceFee;
    private int glassBrokenInsuranceFee;
    private int fireInsuranceFee;
    private int deductibleInsuranceFee;
    private int liabilityInsuranceFee;
    private int personLiabilityInsuranceFee;
    private int waterInsuranceFee;

    /**
     * Stored independently of the ten fees above, because the model never sums them. A caller that
     * wants a total must set it on the builder: fees of 1000 and 500 give a total of 0 here unless
     * insuranceAmountFee(1500) was also called.
     */
    private int insuranceAmountFee;

    /**
     * Copies field by field. The List fields take the builder's references, so a list handed to
     * the builder and changed later is seen through this model too, while the int fees are fixed
     * at build time.
     */
    private InsuranceModel(Builder builder) {
        bodyHurtInsuranceFee = builder.bodyHurtInsuranceFee;
        thirdPartyLiabilityFee = builder.thirdPartyLiabilityFee;
        lossInsuranceFee = builder.lossInsuranceFee;
        theftInsuranceFee = builder.theftInsuranceFee;
        glassBrokenInsuranceFee = builder.glassBrokenInsuranceFee;
        fireInsuranceFee = builder.fireInsuranceFee;
        deductibleInsuranceFee = builder.deductibleInsuranceFee;
        liabilityInsuranceFee = builder.liabilityInsuranceFee;
        personLiabilityInsuranceFee = builder.personLiabilityInsuranceFee;
        waterInsuranceFee = builder.waterInsuranceFee;
        insuranceAmountFee =  builder.insuranceAmountFee;
        thirdConfigItems = builder.thirdConfigItems;
        thirdConfigItem = builder.thirdConfigItem;
        lossConfigItems = builder.lossConfigItems;
        lossConfigItem = builder.lossConfigItem;
        theftConfigItems = builder.theftConfigItems;
        theftConfigItem = builder.theftConfigItem;
        glassConfigItems = builder.glassConfigItems;
        glassConfigItem = builder.glassConfigItem;
        personLiabilityItems = builder.personLiabilityItems;
        personLiabilityItem = builder.personLiabilityItem;
        bodyHurtItems = builder.bodyHurtItems;
        bodyHurtItem = builder.bodyHurtItem;
    }

    public int getBodyHurtInsuranceFee() {
        return bodyHurtInsuranceFee;
    }

    public int getDeductibleInsuranceFee() {
        return deductibleInsuranceFee;
    }

    public int getFireInsuranceFee() {
        return fireInsuranceFee;
    }

    public int getGlassBrokenInsuranceFee() {
        return glassBrokenInsuranceFee;
    }

    /**
     * Returns the stored total exactly as set on the builder, not a value computed from the
     * individual fee getters.
     */
    public int getInsuranceAmountFee() {
        return insuranceAmountFee;
    }

    public int getLiabilityInsuranceFee() {
        return liabilityInsuranceFee;
    }

    public int getLossInsuranceFee() {
        return lossInsuranceFee;
    }

    public int getPersonLiabilityInsuranceFee() {
        return personLiabilityInsuranceFee;
    }

    public int getTheftInsuranceFee() {
        return theftInsuranceFee;
    }

    public int getThirdPartyLiabilityFee() {
        return thirdPartyLiabilityFee;
    }

    public int getWaterInsuranceFee() {
        return waterInsuranceFee;
    }

    //配置项
    private List<CalculateConfigEntity.ItemOrRange> thirdConfigItems;
    /**
     * Each coverage pairs a list of selectable options (the ...Items field) with a single selected
     * option (the ...Item field). Nothing checks that the selected one is contained in the list.
     */
    private CalculateConfigEntity.ItemOrRange thirdConfigItem;
    private List<CalculateConfigEntity.ItemOrRange> lossConfigItems;
    private CalculateConfigEntity.ItemOrRange lossConfigItem;
    private List<CalculateConfigEntity.ItemOrRange> theftConfigItems;
    private CalculateConfigEntity.ItemOrRange theftConfigItem;
    private List<CalculateConfigEntity.ItemOrRange> glassConfigItems;
    private CalculateConfigEntity.ItemOrRange glassConfigItem;
    private List<CalculateConfigEntity.ItemOrRange> personLiabilityItems;
    private CalculateConfigEntity.ItemOrRange personLiabilityItem;
    private List<CalculateConfigEntity.ItemOrRange> bodyHurtItems;
    private CalculateConfigEntity.ItemOrRange bodyHurtItem;

    /**
     * These getters return the stored reference without copying, so the list or item is the same
     * object the builder was given.
     */
    public CalculateConfigEntity.ItemOrRange getBodyHurtItem() {
        return bodyHurtItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getBodyHurtItems() {
        return bodyHurtItems;
    }

    public CalculateConfigEntity.ItemOrRange getGlassConfigItem() {
        return glassConfigItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getGlassConfigItems() {
        return glassConfigItems;
    }

    public CalculateConfigEntity.ItemOrRange getLossConfigItem() {
        return lossConfigItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getLossConfigItems() {
        return lossConfigItems;
    }

    public CalculateConfigEntity.ItemOrRange getPersonLiabilityItem() {
        return personLiabilityItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getPersonLiabilityItems() {
        return personLiabilityItems;
    }

    public CalculateConfigEntity.ItemOrRange getTheftConfigItem() {
        return theftConfigItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getTheftConfigItems() {
        return theftConfigItems;
    }

    public CalculateConfigEntity.ItemOrRange getThirdConfigItem() {
        return thirdConfigItem;
    }

    public List<CalculateConfigEntity.ItemOrRange> getThirdConfigItems() {
        return thirdConfigItems;
    }

    /**
     * Mutable collector for the model's values. A setter called twice keeps the last value. One
     * builder can produce several models, since build() reads its current state each time without
     * resetting it.
     */
    public static final class Builder {
        private int bodyHurtInsuranceFee;
        private int thirdPartyLiabilityFee;
        private int lossInsuranceFee;
        private int theftInsuranceFee;
        private int glassBrokenInsuranceFee;
        private int fireInsuranceFee;
        private int deductibleInsuranceFee;
        private int liabilityInsuranceFee;
        private int personLiabilityInsuranceFee;
        private int waterInsuranceFee;
        private int insuranceAmountFee;
        private List<CalculateConfigEntity.ItemOrRange> thirdConfigItems;
        private CalculateConfigEntity.ItemOrRange thirdConfigItem;
        private List<CalculateConfigEntity.ItemOrRange> lossConfigItems;
        private CalculateConfigEntity.ItemOrRange lossConfigItem;
        private List<CalculateConfigEntity.ItemOrRange> theftConfigItems;
        private CalculateConfigEntity.ItemOrRange theftConfigItem;
        private List<CalculateConfigEntity.ItemOrRange> glassConfigItems;
        private CalculateConfigEntity.ItemOrRange glassConfigItem;
        private List<CalculateConfigEntity.ItemOrRange> personLiabilityItems;
        private CalculateConfigEntity.ItemOrRange personLiabilityItem;
        private List<CalculateConfigEntity.ItemOrRange> bodyHurtItems;
        private CalculateConfigEntity.ItemOrRange bodyHurtItem;

        /**
         * Every field starts at its Java default until a setter is called: 0 for fees and null for
         * items and lists.
         */
        public Builder() {
        }

        /**
         * Each setter stores its argument without checks and returns this, so calls chain in any
         * order, e.g. new Builder().lossInsuranceFee(800).insuranceAmountFee(800).build().
         */
        public Builder bodyHurtInsuranceFee(int bodyHurtInsuranceFee) {
            this.bodyHurtInsuranceFee = bodyHurtInsuranceFee;
            return this;
        }

        public Builder thirdPartyLiabilityFee(int thirdPartyLiabilityFee) {
            this.thirdPartyLiabilityFee = thirdPartyLiabilityFee;
            return this;
        }

        public Builder lossInsuranceFee(int lossInsuranceFee) {
            this.lossInsuranceFee = lossInsuranceFee;
            return this;
        }

        public Builder theftInsuranceFee(int theftInsuranceFee) {
            this.theftInsuranceFee = theftInsuranceFee;
            return this;
        }

        public Builder glassBrokenInsuranceFee(int glassBrokenInsuranceFee) {
            this.glassBrokenInsuranceFee = glassBrokenInsuranceFee;
            return this;
        }

        public Builder fireInsuranceFee(int fireInsuranceFee) {
            this.fireInsuranceFee = fireInsuranceFee;
            return this;
        }

        public Builder deductibleInsuranceFee(int deductibleInsuranceFee) {
            this.deductibleInsuranceFee = deductibleInsuranceFee;
            return this;
        }

        public Builder liabilityInsuranceFee(int liabilityInsuranceFee) {
            this.liabilityInsuranceFee = liabilityInsuranceFee;
            return this;
        }

        public Builder personLiabilityInsuranceFee(int personLiabilityInsuranceFee) {
            this.personLiabilityInsuranceFee = personLiabilityInsuranceFee;
            return this;
        }

        public Builder waterInsuranceFee(int waterInsuranceFee) {
            this.waterInsuranceFee = waterInsuranceFee;
            return this;
        }

        /**
         * Set this after the individual fees are known, because the builder does not recompute it
         * when another fee setter is called later.
         */
        public Builder insuranceAmountFee(int insuranceAmountFee) {
            this.insuranceAmountFee = insuranceAmountFee;
            return this;
        }

        /**
         * Keeps the caller's list reference rather than a copy. Null is accepted and passed on to
         * the model unchanged.
         */
        public Builder thirdConfigItems(List<CalculateConfigEntity.ItemOrRange> thirdConfigItems) {
            this.thirdConfigItems = thirdConfigItems;
            return this;
        }

        /**
         * The selected option is stored separately from its list. Setting it does not add it to
         * thirdConfigItems, and it does not require that list to be set first.
         */
        public Builder thirdConfigItem(CalculateConfigEntity.ItemOrRange thirdConfigItem) {
            this.thirdConfigItem = thirdConfigItem;
            return this;
        }

        public Builder lossConfigItems(List<CalculateConfigEntity.ItemOrRange> lossConfigItems) {
            this.lossConfigItems = lossConfigItems;
            return this;
        }

        public Builder lossConfigItem(CalculateConfigEntity.ItemOrRange lossConfigItem) {
            this.lossConfigItem = lossConfigItem;
            return this;
        }

        public Builder theftConfigItems(List<CalculateConfigEntity.ItemOrRange> theftConfigItems) {
            this.theftConfigItems = theftConfigItems;
            return this;
        }

        public Builder theftConfigItem(CalculateConfigEntity.ItemOrRange theftConfigItem) {
            this.theftConfigItem = theftConfigItem;
            return this;
        }

        public Builder glassConfigItems(List<CalculateConfigEntity.ItemOrRange> glassConfigItems) {
            this.glassConfigItems = glassConfigItems;
            return this;
        }

        public Builder glassConfigItem(CalculateConfigEntity.ItemOrRange glassConfigItem) {
            this.glassConfigItem = glassConfigItem;
            return this;
        }

        public Builder personLiabilityItems(List<CalculateConfigEntity.ItemOrRange> personLiabilityItems) {
            this.personLiabilityItems = personLiabilityItems;
            return this;
        }

        public Builder personLiabilityItem(CalculateConfigEntity.ItemOrRange personLiabilityItem) {
            this.personLiabilityItem = personLiabilityItem;
            return this;
        }

        public Builder bodyHurtItems(List<CalculateConfigEntity.ItemOrRange> bodyHurtItems) {
            this.bodyHurtItems = bodyHurtItems;
            return this;
        }

        public Builder bodyHurtItem(CalculateConfigEntity.ItemOrRange bodyHurtItem) {
            this.bodyHurtItem = bodyHurtItem;
            return this;
        }

        /**
         * Creates a new InsuranceModel from the builder's fields as they stand now. Calling it
         * again after more setter calls yields a second model with the updated ints, but with the
         * same list objects if the lists were not replaced.
         */
        public InsuranceModel build() {
            return new InsuranceModel(this);
        }
    }
}

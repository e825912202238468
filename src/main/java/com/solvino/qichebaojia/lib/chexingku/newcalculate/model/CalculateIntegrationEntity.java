/*
 * Bundles a CalculateConfigEntity and a CalculatorRelateParamEntity into one Serializable object.
 * It is created only through the nested Builder, which collects both values and passes itself to
 * the private constructor. With no setters, the pair cannot be changed afterward, and a value
 * never given to the builder stays null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;

import java.io.Serializable;

public class CalculateIntegrationEntity implements Serializable {

    /**
     * Java serialization of this object also writes both held entities. It throws
     * NotSerializableException at runtime if either entity is non-null and its class is not
     * Serializable.
     */
    private CalculateConfigEntity calculateConfigEntity;

    private CalculatorRelateParamEntity calculatorRelateParamEntity;

    private CalculateIntegrationEntity(Builder builder){
        this.calculateConfigEntity = builder.calculateConfigEntity;
        this.calculatorRelateParamEntity = builder.calculatorRelateParamEntity;
    }

    public CalculateConfigEntity getCalculateConfigEntity() {
        return calculateConfigEntity;
    }

    public CalculatorRelateParamEntity getCalculatorRelateParamEntity() {
        return calculatorRelateParamEntity;
    }

    public static final class Builder{

        private CalculateConfigEntity calculateConfigEntity;

        private CalculatorRelateParamEntity calculatorRelateParamEntity;

        public Builder calculateConfigEntity(CalculateConfigEntity val) {
            calculateConfigEntity = val;
            return this;
        }

        public Builder calculatorRelateParamEntity(CalculatorRelateParamEntity val){
            calculatorRelateParamEntity = val;
            return this;
        }

        public CalculateIntegrationEntity build(){
            return new CalculateIntegrationEntity(this);
        }
    }
}

/*
 * Carries four car attributes as a Serializable, cloneable value: displacement, factory type, seat
 * and a tax-cut flag.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CalculatorRelateParamEntity implements Serializable, Cloneable {

    private String displacement;
    private String factoryType;
    private String seat;
    private boolean hasTaxCuts;

    public boolean isHasTaxCuts() {
        return hasTaxCuts;
    }

    public void setHasTaxCuts(boolean hasTaxCuts) {
        this.hasTaxCuts = hasTaxCuts;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * Relies on Object.clone, which needs the Cloneable marker. The copy is shallow, but every
     * field is a String or a boolean, so the copy shares no mutable state with the original.
     */
    @Override
    public CalculatorRelateParamEntity clone() throws CloneNotSupportedException {
        return (CalculatorRelateParamEntity) super.clone();
    }

    /**
     * Each constant carries a lowercase string returned by getValue; the factoryType field itself
     * is a plain String, not this enum.
     */
    public enum FactoryType {
        SELF("self"),
        JOIN("join"),
        IMPORT("import");

        private String value;


        public String getValue() {
            return value;
        }

        FactoryType(String value) {
            this.value = value;
        }
    }
}

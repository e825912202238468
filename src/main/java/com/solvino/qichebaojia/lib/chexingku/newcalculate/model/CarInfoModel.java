/*
 * Describes the chosen car: series and car-type ids and names, model year and total price. The
 * nested Builder gathers the values and build() hands itself to the private constructor.
 * Afterwards only the total price can change, via setTotalPrice. Fields never set on the builder
 * stay 0 or null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

public class CarInfoModel implements Cloneable {


    private int serialId;
    private int carTypeId;
    private String serialName;
    private String carTypeName;
    private long totalPrice;
    private String year;


    private CarInfoModel(Builder builder) {
        this.carTypeId = builder.carTypeId;
        this.serialId = builder.serialId;
        this.serialName = builder.serialName;
        this.carTypeName = builder.carTypeName;
        this.year = builder.year;
        this.setTotalPrice(builder.totalPrice);
    }

    public int getSerialId() {
        return serialId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }


    public String getSerialName() {
        return serialName;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    /** Model year of the car, e.g. "2018"; null when no car was chosen. */
    public String getYear() {
        return year;
    }

    /**
     * The only mutator. ConfigSelectResultModel.clone copies this object first, so a price changed
     * on that copy stays separate from the original.
     */
    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Object.clone copies field by field. Every other field is a primitive or an immutable String,
     * so the copy is fully independent, and setTotalPrice on it leaves the original's price
     * unchanged. The class implements Cloneable, so the declared CloneNotSupportedException is not
     * thrown here.
     */
    @Override
    public CarInfoModel clone() throws CloneNotSupportedException {
        return (CarInfoModel) super.clone();
    }

    public static final class Builder {
        private int serialId;
        private int carTypeId;
        private String serialName;
        private String carTypeName;
        private long totalPrice;
        private String year;

        public Builder() {
        }

        public Builder serialId(int val) {
            serialId = val;
            return this;
        }

        public Builder carTypeId(int val) {
            carTypeId = val;
            return this;
        }

        public Builder serialName(String val) {
            serialName = val;
            return this;
        }

        public Builder carTypeName(String val) {
            carTypeName = val;
            return this;
        }

        public Builder totalPrice(long val) {
            totalPrice = val;
            return this;
        }

        public Builder year(String val) {
            year = val;
            return this;
        }

        public CarInfoModel build() {
            return new CarInfoModel(this);
        }
    }
}

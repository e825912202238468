/*
 * Carries a replacement CarInfoModel and a CalcType to calculator listeners. Instances are made
 * only through the nested Builder, whose values the private constructor copies into the event. Any
 * field left unset on the builder stays null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;

/**
 * 车款信息改变后发送该事件
 */
public class CarChangeEvent extends CalculateEvent{

    private CarInfoModel carInfoModel;

    private CarChangeEvent(Builder builder) {
        this.carInfoModel = builder.carInfoModel;
        this.calcType = builder.calcType;
    }

    public CarInfoModel getCarInfoModel() {
        return carInfoModel;
    }

    public static final class Builder {
        private CarInfoModel carInfoModel;
        private CalcType calcType;

        public Builder() {
        }

        public Builder carInfoModel(CarInfoModel carInfoModel) {
            this.carInfoModel = carInfoModel;
            return this;
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public CarChangeEvent build() {
            return new CarChangeEvent(this);
        }
    }
}

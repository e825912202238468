/*
 * Carries a map from keys to checked flags, plus a CalcType. It is built through the nested
 * Builder and exposes only getters.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

import java.util.Map;

/**
 * 选中的配置发生改变的通知
 */
public class ConfigCheckedEvent extends CalculateEvent {

    private Map<String, Boolean> checkedMap;

    private ConfigCheckedEvent(Builder builder) {
        this.calcType = builder.calcType;

        this.checkedMap = builder.checkedMap;
    }

    public Map<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public static final class Builder {
        private CalcType calcType;

        private Map<String, Boolean> checkedMap;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        /**
         * The map reference is stored as passed, not copied, so later changes by the caller show
         * through the event. Its Boolean values may also be null.
         */
        public Builder checkedMap(Map<String, Boolean> val) {
            checkedMap = val;
            return this;
        }

        public ConfigCheckedEvent build() {
            return new ConfigCheckedEvent(this);
        }
    }
}

/*
 * Reports that one calculator setting changed to a different option. It carries the chosen
 * ItemOrRange, its index in the option list, the key naming the setting and the CalcType. Values
 * flow from the nested Builder into a private constructor, and the event offers only getters. An
 * unset index stays 0, and unset references stay null.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 配置发送改变后产生该事件
 */
public class ConfigChangeEvent extends CalculateEvent {

    /** 对应的类型的item */
    private CalculateConfigEntity.ItemOrRange itemOrRange;

    /** 当前选择的item对应的索引 */
    private int selectItemIndex;

    /** 事件来源的key */
    private String key;



    private ConfigChangeEvent(Builder builder) {
        this.calcType = builder.calcType;

        this.itemOrRange = builder.itemOrRange;
        this.selectItemIndex = builder.selectItemIndex;
        this.key = builder.key;
    }

    public int getSelectItemIndex() {
        return selectItemIndex;
    }

    /**
     * The override returns the same inherited field, so its behavior matches the base getter.
     */
    @Override
    public CalcType getCalcType() {
        return calcType;
    }

    public CalculateConfigEntity.ItemOrRange getItemOrRange() {
        return itemOrRange;
    }

    public String getKey() {
        return key;
    }

    public static final class Builder {
        private CalcType calcType;

        private CalculateConfigEntity.ItemOrRange itemOrRange;
        /** 当前选择的item对应的索引 */
        private int selectItemIndex;

        //事件来源的key
        private String key;

        public Builder() {
        }

        public Builder calcType(CalcType calcType) {
            this.calcType = calcType;
            return this;
        }

        public Builder itemOrRange(CalculateConfigEntity.ItemOrRange itemOrRange) {
            this.itemOrRange = itemOrRange;
            return this;
        }

        /**
         * The index is not checked against any option list, so a negative or out-of-range value is
         * stored as given.
         */
        public Builder selectItemIndex(int selectItemIndex) {
            this.selectItemIndex = selectItemIndex;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public ConfigChangeEvent build() {
            return new ConfigChangeEvent(this);
        }
    }
}

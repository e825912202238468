/*
 * Base event for calculator changes, carrying a CalcType that subclasses assign directly, since
 * the field has no setter.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

/**
 * 计算器要响应的事件
 */
public class CalculateEvent extends Event {

    protected CalcType calcType;

    public CalcType getCalcType() {
        return calcType;
    }

}

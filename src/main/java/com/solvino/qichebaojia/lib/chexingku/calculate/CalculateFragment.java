/*
 * Base tab fragment that keeps an integer lcj value and a flag saying whether any calculator input
 * changed since the flag was last set by setParamChanged. Each change callback sets the flag and
 * logs the runtime subclass name. reset and reCalc are empty hooks. setLcj keeps the first nonzero
 * value as a baseline for resetLcj.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import cn.callalin.bitauto.model.SelectItem;

public class CalculateFragment extends TabFragment {
    public static final String TAG = "CalculateFragment";
    private int initLcj = 0;
    private int lcj = 0;

    private boolean paramChanged = false;//参数是否改变

    /**
     * Uses getClass() rather than a literal, so log lines name the concrete subclass that received
     * the callback.
     */
    private final String className = getClass().getName();

    /* (non-Javadoc)
     * 清零回调用
     */
    public void reset() {
    }

    /* (non-Javadoc)
     * 刷新回调用
     */
    void reCalc() {
    }

    /**
     * 里程回调
     */
    void lcjChanged(int newlcj) {
        // The flag is set only when the value actually differs, so repeating the current value
        // leaves paramChanged untouched.
        if (lcj != newlcj) {
            this.lcj = newlcj;
            paramChanged = true;
            Logger.i(TAG, className + "#lcjChanged");
        }
    }

    /**
     * 排量回调
     */
    void plChanged(SelectItem item) {
        // The argument is not read; any call just marks the inputs as changed.
        paramChanged = true;
        Logger.i(TAG, className + "#plChanged");
    }

    /**
     * 座位回调
     */
    void zwChanged(SelectItem item) {
        paramChanged = true;
        Logger.i(TAG, className + "#zwChanged");
    }

    /**
     * 版型回调
     */
    void bxSelectItemChanged(int calculateType, SelectItem item) {
        paramChanged = true;
        Logger.i(TAG, className + "#bxSelectItemChanged");
    }

    /**
     * 首付回调
     */
    void spfChanged(int pe, int pd) {
        paramChanged = true;
        Logger.i(TAG, className + "#spfChanged");
    }

    @Override
    public String getStatName() {
        return "计算器主页";
    }

    public int getLcj() {
        return lcj;
    }

    public void setLcj(int lcj) {
        this.lcj = lcj;
        // Zero is never stored as the baseline, so setLcj(0) followed by setLcj(5) then setLcj(8)
        // makes initLcj 5.
        if (initLcj == 0) {
            initLcj = lcj;
        }
    }

    public void resetLcj() {
        // Restores the baseline without clearing paramChanged.
        this.lcj = initLcj;
    }

    public boolean isParamChanged() {
        return paramChanged;
    }

    public void setParamChanged(boolean paramChanged) {
        Logger.i(TAG, className + "#setParamChanged");
        this.paramChanged = paramChanged;
    }
}

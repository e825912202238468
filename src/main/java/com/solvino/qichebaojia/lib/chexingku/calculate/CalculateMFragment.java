/*
 * Abstract base for the calculator tab fragments. It keeps an lcj value and a per-key map of last
 * click times, used to ignore rapid repeat clicks. The map is created in onViewCreated, so
 * checkTimeInteval is only usable after the view exists.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算器基类 fragment
 */

public abstract class CalculateMFragment extends TabFragment {

    /**
     * 防止重复提交处理重复提交
     */
    protected Map<Integer, Long> timeIntevalMap;

    private int lcj = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeIntevalMap = new HashMap<Integer, Long>();
    }

    public int getLcj() {
        return lcj;
    }

    public void setLcj(int lcj) {
        this.lcj = lcj;
    }

    /**
     * 防止重复控件点击事件
     *
     * @param witch
     * @return false:重复点击;true:非重复点击
     */
    protected boolean checkTimeInteval(int witch) {
        // Returns true when more than 500 ms have passed since the previous call with the same
        // key.
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = 0L;
        // With no earlier click, lastTime stays 0, so the first call for a key always passes.
        if (timeIntevalMap.get(witch) != null) {
            lastTime = timeIntevalMap.get(witch);
        }

        // The time is recorded even for rejected clicks. Taps at 1000, 1300 and 1600 ms give true,
        // false, false, because each gap is measured from the previous tap.
        timeIntevalMap.put(witch, currentTimeMillis);
        // Strictly greater, so a gap of exactly 500 ms counts as a repeat.
        if (currentTimeMillis - lastTime > 500) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Carries fragmentIndex, an int that stays 0 unless the sender sets it.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * 通知cx_main_activity开始加载车相关数据，加载完毕后，发一个相应的事件说明加载完毕。
 */
public class LoadCarRelatedDataEvent {
    public LoadCarRelatedDataEvent() {
    }

    public int fragmentIndex;
}

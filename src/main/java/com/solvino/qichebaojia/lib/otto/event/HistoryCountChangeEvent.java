/*
 * No payload; only a no-arg constructor is defined.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * 浏览记录更新时发送该event
 */
public class HistoryCountChangeEvent {
    public HistoryCountChangeEvent(){}
}

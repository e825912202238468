/*
 * Field-less event; an empty constructor is all it offers to senders.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * QuoteFragment 数据加载完毕，通知MainActivity 开始加载carrelateddata数据
 */
public class CxMainActivityReloadDataEvent {
    public CxMainActivityReloadDataEvent() {
    }
}

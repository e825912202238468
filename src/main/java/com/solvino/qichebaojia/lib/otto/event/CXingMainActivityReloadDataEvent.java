/*
 * Carries no data; receivers react to the event type alone.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * /bsxx/serial/{serialId} 数据加载完毕，通知MainActivity 开始加载carrelateddata数据
 */
public class CXingMainActivityReloadDataEvent {
    public CXingMainActivityReloadDataEvent() {
    }
}

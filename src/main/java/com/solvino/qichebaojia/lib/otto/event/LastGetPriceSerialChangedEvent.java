/*
 * Stateless event with just a no-arg constructor; nothing is carried.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * 最近获取报价最新车系变化时发送该event
 */
public class LastGetPriceSerialChangedEvent {
    public LastGetPriceSerialChangedEvent(){}
}

/*
 * Single flag up; new instances carry false until it is set.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * Description: 左右滑动车友自加车的列表，通知改变Serial底部比价条的状态
 */
public class SuvSlideEvent {
    public boolean up;
}

/*
 * Field-less event; the no-arg constructor is its sole member.
 */
package com.solvino.qichebaojia.lib.otto.event;

/**
 * 首页列表，滚动到第一个分组通知
 */
public class DnaJumpToFirstPageEvent {
    public DnaJumpToFirstPageEvent() {}
}

package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * 移除推荐车系
 */
public class RecommendSerialRemovedBroadcastEvent extends BroadcastEvent {
}

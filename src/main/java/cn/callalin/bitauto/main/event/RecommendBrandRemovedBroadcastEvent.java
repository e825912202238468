/*
 * BroadcastEvent subclass with no members; receivers can tell it apart only by its type.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class RecommendBrandRemovedBroadcastEvent extends BroadcastEvent {
}

/*
 * Empty BroadcastEvent subclass; only its type distinguishes it from other events.
 */
package cn.callalin.bitauto.clue.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class InqueryResultFinishBroadcastEvent extends BroadcastEvent {
}

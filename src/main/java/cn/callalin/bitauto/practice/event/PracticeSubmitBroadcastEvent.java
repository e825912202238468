/*
 * An empty marker subclass of BroadcastEvent, where the type alone identifies the practice-submit
 * event.
 */
package cn.callalin.bitauto.practice.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class PracticeSubmitBroadcastEvent extends BroadcastEvent {
}

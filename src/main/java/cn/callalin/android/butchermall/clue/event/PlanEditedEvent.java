package cn.callalin.android.butchermall.clue.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * The buyer changed a field of the plan form ({@code ClueInputFragment}).
 */
public class PlanEditedEvent extends BroadcastEvent {
}

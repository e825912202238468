/*
 * BroadcastEvent subclass adding no state, only a public action string constant to match on.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class MessageCountChangedBroadcastEvent extends BroadcastEvent {

    public static final String ACTION = "cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED";

}

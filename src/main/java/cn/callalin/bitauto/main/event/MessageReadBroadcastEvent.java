/*
 * BroadcastEvent subclass with no state beyond one public action string constant.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class MessageReadBroadcastEvent extends BroadcastEvent {

    public static final String ACTION = "cn.callalin.android.message.READ";

}

/*
 * BroadcastEvent subclass with no state, exposing just one public action string constant for
 * matching.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class ActionToCarBroadcastEvent extends BroadcastEvent {
    public static final String ACTION = "cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY";
}

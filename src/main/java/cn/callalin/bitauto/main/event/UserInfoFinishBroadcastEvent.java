/*
 * BroadcastEvent subclass with no members, so its type alone carries its meaning.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class UserInfoFinishBroadcastEvent extends BroadcastEvent {
}

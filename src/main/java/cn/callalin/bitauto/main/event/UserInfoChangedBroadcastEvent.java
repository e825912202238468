package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * 用户选择的车变了
 */
public class UserInfoChangedBroadcastEvent extends BroadcastEvent {
}

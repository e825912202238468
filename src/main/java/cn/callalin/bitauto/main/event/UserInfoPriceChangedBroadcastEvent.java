package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

/**
 * 用户选择的预算变了
 */
public class UserInfoPriceChangedBroadcastEvent extends BroadcastEvent {
}

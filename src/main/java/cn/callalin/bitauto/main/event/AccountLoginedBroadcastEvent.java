/*
 * Stateless BroadcastEvent subclass whose only member is a public action string constant.
 */
package cn.callalin.bitauto.main.event;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;

public class AccountLoginedBroadcastEvent extends BroadcastEvent {

    public static final String ACTION = "cn.callalin.android.account.ACTION_LOGINED";

}

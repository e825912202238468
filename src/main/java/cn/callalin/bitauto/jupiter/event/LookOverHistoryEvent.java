package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * 查看了浏览记录，logged为查看时是否已登录
 */
public class LookOverHistoryEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/look_over_history_event";

    private final boolean logged;

    public LookOverHistoryEvent(boolean logged) {
        super(EVENT_NAME);
        this.logged = logged;
    }

    public boolean isLogged() {
        return logged;
    }
}

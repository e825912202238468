/*
 * Event carrying whether the buying guide was submitted; CommitUserInfoHandler reacts to its fixed
 * name.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * 是否提交了购买指南
 */
public class CommitUserInfoEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/commit_user_info";

    public final boolean commit;

    public CommitUserInfoEvent(boolean commit) {
        super(EVENT_NAME);
        this.commit = commit;
    }
}

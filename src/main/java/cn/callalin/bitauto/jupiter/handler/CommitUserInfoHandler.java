package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.j;
import cn.callalin.android.jupiter.k;
import cn.callalin.android.jupiter.l;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;

/**
 * 记录是否提交了购买指南
 */
public class CommitUserInfoHandler extends l<CommitUserInfoEvent> {

    /**
     * Set once to true on any matching event; the event's commit flag is not read.
     */
    public static final String COMMIT_USER_INFO = "/user/car_info/submit_buy_guide";

    public CommitUserInfoHandler(k localStorage) {
        super("CommitUserInfoHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(CommitUserInfoEvent event,
                                                  j localProperties,
                                                  j properties) {
        // Once true, later events change nothing.
        if(!properties.e(COMMIT_USER_INFO, false)) {
            properties.d(COMMIT_USER_INFO, true);
        }
    }

    @Override
    public boolean interested(String event) {
        return CommitUserInfoEvent.EVENT_NAME.equals(event);
    }
}

/*
 * Marks in the shared properties that the buying guide was submitted, as a one-way
 * COMMIT_USER_INFO flag. Matching is by exact event name, and the handler's local properties are
 * not used.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;

/**
 * 记录是否提交了购买指南
 */
public class CommitUserInfoHandler extends JupiterLocalHandler<CommitUserInfoEvent> {

    public static final String COMMIT_USER_INFO = "/user/car_info/submit_buy_guide";

    public CommitUserInfoHandler(JupiterStorage localStorage) {
        super("CommitUserInfoHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(CommitUserInfoEvent event,
                                                  JupiterProperties localProperties,
                                                  JupiterProperties properties) {
        // The write runs only while the value is false or absent (the default here is false), so
        // repeated events change nothing once the flag is true.
        if(!properties.getProperty(COMMIT_USER_INFO, false)) {
            properties.setProperty(COMMIT_USER_INFO, true);
        }
    }

    @Override
    public boolean interested(String event) {
        return CommitUserInfoEvent.EVENT_NAME.equals(event);
    }
}

/*
 * Implements JupiterHandler directly, with no local storage, and sets the shared FEATURE_KEY flag
 * once and for all. HasHistoryHandler reads and sets the same key.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

/**
 * 登录后浏览车型
 *
 * <p><b>用户已登录时浏览车系，/user/features/login_and_browse_cars值为true</b></p>
 */
public class LoginAndBrowseCarsHandler implements JupiterHandler<LookOverCarSerialEvent> {

    public static final String FEATURE_KEY = "/user/features/login_and_browse_cars";

    @Override
    public boolean interested(String event) {
        return LookOverCarSerialEvent.EVENT_NAME.equals(event);
    }

    @Override
    public void handle(LookOverCarSerialEvent event, JupiterProperties properties) {
        // The flag is checked first, so the account lookup runs only until the flag has been set.
        if(!properties.getProperty(FEATURE_KEY, false)) {
            if(AccountManager.getInstance().isLogin()) {
                // An event without a serial entity is ignored rather than setting the flag.
                if(event.serialEntity != null) {
                    properties.setProperty(FEATURE_KEY, true);
                }
            }
        }
    }
}

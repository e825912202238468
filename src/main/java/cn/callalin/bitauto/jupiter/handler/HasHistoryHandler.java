package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverHistoryEvent;

/**
 * Not tied to a local storage, unlike the JupiterLocalHandler subclasses; it works directly on the shared
 * properties.
 */
public class HasHistoryHandler implements JupiterHandler<LookOverHistoryEvent> {

    @Override
    public boolean interested(String event) {
        // Literal event name; it must match whatever LookOverHistoryEvent is created with.
        return "/event/yiche/look_over_history_event".equals(event);
    }

    @Override
    public void handle(LookOverHistoryEvent event, JupiterProperties properties) {
        //  如果未记录
        if(!properties.getProperty(LoginAndBrowseCarsHandler.FEATURE_KEY, false)) {
            //  并且已经登录
            if(event.isLogged()) {
                //  查询本地数据库
                //  如果存在浏览记录
                if(BitAutoDB.getInstance().hasBrowseSerial()) {
                    //  那么更新记录
                    properties.setProperty(LoginAndBrowseCarsHandler.FEATURE_KEY, true);
                }
            }
        }
    }
}

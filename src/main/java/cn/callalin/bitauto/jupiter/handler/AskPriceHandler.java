/*
 * Records in the shared properties that a price enquiry was submitted, as a one-way ASK_PRICE flag
 * set on the first matching event. Dispatch relies on interested matching the event name exactly,
 * and the local properties passed in are never read or written here.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.bitauto.jupiter.event.AskPriceEvent;

/**
 * 记录用户是否询过价
 */
public class AskPriceHandler extends JupiterLocalHandler<AskPriceEvent> {

    public static final String ASK_PRICE = "/user/car_info/submit_buy_enquiry";

    public AskPriceHandler(JupiterStorage localStorage) {
        super("AskPriceHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(AskPriceEvent event,
                                                  JupiterProperties localProperties,
                                                  JupiterProperties properties) {
        /**
         * 变为true后，就不会再统计了
         */
        if(!properties.getProperty(ASK_PRICE, false)) {
            properties.setProperty(ASK_PRICE, true);
        }
    }

    @Override
    public boolean interested(String event) {
        // Exact string comparison, so only events published under AskPriceEvent.EVENT_NAME reach
        // this handler.
        return AskPriceEvent.EVENT_NAME.equals(event);
    }
}

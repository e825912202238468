/*
 * Sets the shared USE_MORE_THAN_3DAY flag once the app has been used on three occasions, each more
 * than a day after the last counted one. The last counted time and the running count live in the
 * local properties, and once the shared flag is true, every later event is ignored.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.bitauto.jupiter.event.UseProductEvent;

/**
 * 使用超过3天
 */
public class UseMoreThan3DayHandler extends JupiterLocalHandler<UseProductEvent> {

    public static final String USE_MORE_THAN_3DAY = "/user/car_info/want_to_buy";

    /**
     * One day in milliseconds, 86,400,000, which fits in an int. The comparison below adds it to a
     * long, so the sum is computed as a long.
     */
    public static final int DAY = 24 * 60 * 60 * 1000;

    public UseMoreThan3DayHandler(JupiterStorage localStorage) {
        super("UseMoreThan3DayHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(UseProductEvent event, JupiterProperties localProperties, JupiterProperties properties) {
        /**
         * 尚未统计过
         */
        if(!properties.getProperty(USE_MORE_THAN_3DAY, false)) {
            // The default of 0 means the first event with a time later than one day past the epoch
            // always counts.
            long lastTime = localProperties.getProperty("use_product_time", 0L);
            /**
             * 使用时间距离上次使用时间，超过一天
             */
            if(lastTime + DAY < event.time) {
                localProperties.setProperty("use_product_time", event.time);
                /**
                 * 使用次数+1
                 */
                int count = localProperties.getProperty("use_product_count", 0) + 1;
                localProperties.setProperty("use_product_count", count);
                if(count >= 3) {
                    properties.setProperty(USE_MORE_THAN_3DAY, true);
                }
            }
        }

    }


    @Override
    public boolean interested(String event) {
        return UseProductEvent.EVENT_NAME.equals(event);
    }
}

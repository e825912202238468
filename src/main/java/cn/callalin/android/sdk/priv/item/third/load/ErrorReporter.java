package cn.callalin.android.sdk.priv.item.third.load;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ThirdConfig;
import cn.callalin.android.sdk.priv.logic.stat.event.EventStat;
import log.AdLog;

/**
 * Records a failed third-party load as a stat event ("…-失败") with its error code, and logs it.
 */
class ErrorReporter {
    void report(Throwable throwable, String msg, AdItem adItem, ThirdConfig config) {
        String key = config.getEventName() + config.getPlatform().getCName() + (adItem == null ? 0 : adItem.getAdvertId());
        EventStat.onEvent(key + "-失败" + (msg == null ? "" : ":" + msg));
        AdLog.builder().tag("ThirdLoader").message(key).throwable(throwable).print();
    }
}

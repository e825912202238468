package cn.callalin.android.sdk.advert.event.handler;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventLog;

/**
 * 负责日志统计的类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventLogHandler extends EventHandler {

    EventLogHandler() {
    }

    @Override
    public void register() {
        // Subscribes to EventLog only. unregister must pass the same class and the same instance.
        EventBusFactory.getBus().registerEvent(EventLog.class, this);
    }

    @Override
    public void unregister() {
        EventBusFactory.getBus().unregisterEvent(EventLog.class, this);
    }

    private void onLogEvent(EventLog logEvent) {
    }
}

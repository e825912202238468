package cn.callalin.android.sdk.advert.event.handler;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.LogEvent;

/**
 * 负责日志统计的类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventLogHandler extends EventHandler {

    EventLogHandler() {
    }

    @Override
    public void register() {
        // Subscribes to LogEvent only. unregister must pass the same class and the same instance.
        EventBus.getInstance().getBus().register(LogEvent.class, this);
    }

    @Override
    public void unregister() {
        EventBus.getInstance().getBus().unregister(LogEvent.class, this);
    }

    private void onLogEvent(LogEvent logEvent) {
    }
}

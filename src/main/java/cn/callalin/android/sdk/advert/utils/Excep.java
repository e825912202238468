package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventLog;

/**
 * Errors of the SDK's own misuse: thrown while debugging, otherwise only logged.
 */
public final class Excep {

    private Excep() {
    }

    public static void throwOrFire(Object host, Throwable throwable) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            throw throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
        }
        AdLogger.e(String.valueOf(throwable));
        EventBusFactory.getBus().fireEvent(new EventLog(host, throwable));
    }
}

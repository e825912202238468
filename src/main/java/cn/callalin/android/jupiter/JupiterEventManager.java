package cn.callalin.android.jupiter;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jupiter.event.BaseEvent;
import cn.callalin.android.jupiter.event.EventOptions;
import cn.callalin.android.push.api.JupiterApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The Jupiter engine of one app: hands each event it defines, in the order sent, to the interested
 * handlers on a background thread; they update the app's properties, and the changed properties are
 * then reported as user features.
 */
public class JupiterEventManager {
    private static final String TAG = "Jupiter";
    /** One thread at most, so events are handled one after another; it ends when idle. */
    private static final Executor EVENT_EXECUTOR = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private final String appId;
    private final JupiterStorage storage;
    private final EventOptions options;
    private final List<JupiterHandler> handlers = new CopyOnWriteArrayList<>();
    private JupiterProperties properties;

    JupiterEventManager(String appId, JupiterStorage storage, EventOptions options) {
        this.appId = appId;
        this.storage = storage;
        this.options = options == null ? new EventOptions() : options;
    }

    public String getAppId() {
        return appId;
    }

    public JupiterStorage getStorage() {
        return storage;
    }

    public synchronized JupiterProperties getProperties() {
        if (properties == null) {
            properties = new JupiterProperties("jupiter_" + appId, appId, storage);
        }
        return properties;
    }

    public JupiterEventManager addHandler(JupiterHandler handler) {
        handlers.add(handler);
        return this;
    }

    public void sendEvent(final BaseEvent event) {
        if (event == null || !options.isDefined(event.getEventName())) {
            Logger.w(TAG, "undefined event " + (event == null ? null : event.getEventName()));
            return;
        }
        EVENT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                handleEvent(event);
                report();
            }
        });
    }

    @SuppressWarnings("unchecked")
    synchronized void handleEvent(BaseEvent event) {
        for (JupiterHandler handler : handlers) {
            if (handler.interested(event.getEventName())) {
                try {
                    handler.handle(event, getProperties());
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
            }
        }
    }

    /** Posts the properties that changed since the last report; they stay pending if that fails. */
    void report() {
        JupiterProperties appProperties = getProperties();
        Map<String, String> changed = appProperties.getEnabledValues();
        if (!changed.isEmpty() && JupiterApi.getInstance().postFeatures(changed)) {
            appProperties.markReported(changed);
        }
    }
}

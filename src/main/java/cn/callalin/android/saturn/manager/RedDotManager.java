package cn.callalin.android.saturn.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.SaturnApi;

/**
 * Asks the server for the count of a red dot and hands the answer to every listener on the main
 * thread.
 */
public class RedDotManager {

    public interface RedDotListener {
        void onReceiveRedDot(RedDot redDot);
    }

    private static final List<RedDotListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(RedDotListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(RedDotListener listener) {
        listeners.remove(listener);
    }

    public static void check(final RedDotType type) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final RedDot redDot = new RedDot(type, new SaturnApi().getRedDotCount(type.name()));
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (RedDotListener listener : listeners) {
                                listener.onReceiveRedDot(redDot);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }
}

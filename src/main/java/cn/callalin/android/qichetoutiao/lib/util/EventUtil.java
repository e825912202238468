package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.ArticleHitReporter;

/**
 * Records a user's action on an article on the news server (query guessed), off the main thread; a
 * failed record is dropped.
 */
public class EventUtil {

    /** Counts a named event in the news statistics. */
    public static void onEvent(String eventName) {
        StatisticsUtil.onEvent(eventName);
    }

    /** type is the kind of action (4 a comment sent), value its amount. */
    public static void record(final long articleId, final int type, final long value) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new EventApi().send("/api/open/article/event.htm?articleId=" + articleId
                            + "&type=" + type + "&value=" + value);
                } catch (Exception e) {
                    android.util.Log.w("EventUtil", "event record failed", e);
                }
            }
        });
    }

    /** The news server of the hit reports. */
    private static class EventApi extends ArticleHitReporter {
        void send(String path) throws Exception {
            httpGet(path);
        }
    }
}

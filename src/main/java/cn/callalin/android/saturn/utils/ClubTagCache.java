package cn.callalin.android.saturn.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

/**
 * The tags of each club, kept once loaded; and community events for the statistics.
 */
public class ClubTagCache {
    private static final Map<Long, List<ClubTagListJsonData>> tags = new ConcurrentHashMap<>();

    /**
     * The cached tags of the club; when none are cached yet they are loaded in the background for
     * the next call and null is returned.
     */
    public static List<ClubTagListJsonData> getTags(final long clubId) {
        List<ClubTagListJsonData> list = tags.get(clubId);
        if (list == null && clubId > 0) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ClubTagListJsonData> loaded = new ClubApi().getClubTags(clubId);
                        if (loaded != null) {
                            tags.put(clubId, loaded);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            });
        }
        return list;
    }

    public static void logEvent(String event) {
        StatisticsUtils.onEvent("社区", event);
    }
}

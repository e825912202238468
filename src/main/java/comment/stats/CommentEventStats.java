/*
 * Sends comment-area analytics events, either on every call or at most once per calendar day for
 * each logged-in user. recordEvent logs the name and forwards it to the Oort bridge under the
 * "comment" category. markDailyOnce stores the last send time for each user-and-event key in a
 * SharedPreferences file and calls recordEvent only when that time falls on a different day from
 * now. The UV constants are the base event names with "-UV" appended.
 */
package comment.stats;

import cn.callalin.android.core.utils.LogUtils;

import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.PreferenceUtils;

import java.util.Calendar;

public class CommentEventStats {
    public static final String EVENT_REPLY_AREA_CLICK = "用户点击回复区域";
    public static final String EVENT_COMMENT_AREA = "用户点评区域";
    private static final String UV_SUFFIX = "-UV";
    public static final String EVENT_REPLY_AREA_CLICK_UV = EVENT_REPLY_AREA_CLICK + UV_SUFFIX;
    public static final String EVENT_COMMENT_AREA_UV = EVENT_COMMENT_AREA + UV_SUFFIX;
    public static final String EVENT_DETAIL_CLICK = "用户点击详情进入详情页";
    public static final String EVENT_DETAIL_CLICK_UV = EVENT_DETAIL_CLICK + UV_SUFFIX;

    /**
     * Records the event at most once per calendar day for the logged-in user.
     */
    public static void markDailyOnce(String eventName) {
        AuthUser account = AccountManager.getInstance().getCurrentUser();
        // With no logged-in user, nothing is recorded and nothing is stored.
        if (account != null) {
            // The key joins the user's id and the event name, so each user keeps a separate daily
            // mark for each event.
            String key = account.getCallalinId() + eventName;
            // A missing entry reads as 0, the epoch, which falls on a day in 1970, so the first
            // call for a key always records.
            long lastTime = getSp().getLong(key, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTimeInMillis(lastTime);
            int lastYear = calendar.get(Calendar.YEAR);
            int lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            Calendar now = Calendar.getInstance();
            int curYear = now.get(Calendar.YEAR);
            int curDayOfYear = now.get(Calendar.DAY_OF_YEAR);

            // Both year and day of year are compared; for example, day 365 of one year and day 1
            // of the next differ in both, so the event is recorded again.
            if (lastYear != curYear || lastDayOfYear != curDayOfYear) {
                recordEvent(eventName);
                // The time is saved only after recording, and apply writes it asynchronously.
                getSp().edit().putLong(key, System.currentTimeMillis()).apply();
            }
        }
    }

    public static void recordEvent(String eventName) {
        LogUtils.e("comment_event:" + eventName);
        StatisticsUtils.onEvent("comment", eventName, null, 0L);
    }

    private static SharedPreferences prefs;

    private static final String SP_NAME = "__comment_event__";

    private static SharedPreferences getSp() {
        // The preferences file is opened on first use and the same instance is reused afterwards.
        if (prefs == null) {
            prefs = PreferenceUtils.getSharedPreferences(SP_NAME);
        }
        return prefs;
    }
}

package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.activity.MediaActivity;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.search.SubscribeMoreListActivity;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * We-media (订阅号) pages: the list of all we-medias, a we-media's home page, and whether the tip
 * after the first subscription has been shown.
 */
public class TordaRiaUtils {
    private static final String PREFS = "toutiao__tordaria";
    private static final String KEY_SUBSCRIBE_TIP_SHOWN = "subscribe_tip_shown";

    public static void openTordaRiaList(Activity activity) {
        SubscribeMoreListActivity.start(activity, -1L, false, "订阅号", "订阅号列表-订阅点击总次数");
    }

    public static boolean isSubscribeTipShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SUBSCRIBE_TIP_SHOWN, false);
    }

    public static void setSubscribeTipShown(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SUBSCRIBE_TIP_SHOWN, true).apply();
    }

    /**
     * Opens the we-media's page (its media info from the server, then its articles); tab and
     * fromPage name where it was opened from, for the statistics.
     */
    public static void toHomePage(final Activity activity, final long tordaRiaId, String tab, String fromPage) {
        if (activity == null) {
            return;
        }
        StatisticsUtil.onEvent(fromPage + "-" + tab + "-订阅号主页");
        ApiExecutor.execute(new ApiCallback<MediaInfoEntity>() {
            @Override
            public MediaInfoEntity request() throws Exception {
                return new ArticleListApi().getMediaInfo(tordaRiaId);
            }

            @Override
            public void onApiSuccess(MediaInfoEntity data) {
                open(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                open(null);
            }

            private void open(MediaInfoEntity info) {
                if (info == null) {
                    info = new MediaInfoEntity();
                }
                info.setMediaId(tordaRiaId);
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, MediaActivity.class).putExtra("__extra_media_info__", info));
                }
            }
        });
    }
}

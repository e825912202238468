/*
 * Reports view, click and play statistics for ad items and submits offline records. View and click
 * events first store their time per item and options tag through ElteZaUtils, then send reports
 * through TrackUtils. A view that is already stored is not sent again unless the item caches view
 * counts. Clicks are queued and drained on the main looper every 500 ms, and a click waits while a
 * view with the same key is being sent, so the view goes out first.
 */
package cn.callalin.android.sdk.advert.track;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdLock;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.utils.ElteZaUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 提交广告的统计数据
 */
public class AdTrackManager {

    private static AdTrackManager instance;

    /**
     * Lazy creation is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AdTrackManager getInstance() {
        if (instance == null) {
            instance = new AdTrackManager();
        }
        return instance;
    }

    /**
     * A deferred click report, keyed by createKey's string. Equality and hash depend on the key
     * alone.
     */
    private static class ClickAction {
        Runnable action;
        String key;

        ClickAction(String key, Runnable action) {
            this.action = action;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ClickAction that = (ClickAction) o;

            return key != null ? key.equals(that.key) : that.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }
    }

    /**
     * handleViewTrack synchronizes on the object this returns for an advert id and calls unlock
     * with the same id in its finally block.
     */
    private static final AdLock VIEW_LOCK = new AdLock();
    /**
     * Keys of view reports now being sent. A queued click whose key is listed here waits for a
     * later tick.
     */
    private final List<String> trackingViewList = new ArrayList<>();
    /**
     * Pending click reports, guarded by this manager's monitor and drained in triggerTrackClick.
     */
    private final List<ClickAction> trackClickActions = new ArrayList<>();
    /**
     * Bound to the main looper, so queue checks run on the main thread.
     */
    private final Handler handlerForCheck = new Handler(Looper.getMainLooper());

    /**
     * Milliseconds between queue checks.
     */
    private static final long DEFAULT_DELAY = 500;

    private AdTrackManager() {

    }

    /**
     * Hands trackSync to AdTaskManager, so the caller does not wait for database or network work.
     */
    public void track(final Ad ad,
                      final AdItem item,
                      final McTrackType type,
                      final long adCreateTime,
                      final AdOptions adOptions) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                trackSync(ad, item, type, adCreateTime, adOptions);
            }
        });
    }

    /**
     * Obsolete rows are purged before each event. ad must be non-null for view and click, because
     * its id is read. Types other than View, Click and Play are ignored.
     */
    public void trackSync(final Ad ad,
                          final AdItem item,
                          final McTrackType type,
                          final long adCreateTime,
                          final AdOptions adOptions) {
        // delete obsolete data
        ElteZaUtils.deleteIllegalTrackData();

        switch (type) {
            case View:
                handleViewTrack(ad, ad.getId(), ad.isOfflineStatistics(), item, adOptions);
                break;
            case Click:
                handleClickTrack(ad, ad.getId(), item, adCreateTime, adOptions);
                break;
            case Play:
                handlePlayTrack(ad, item, adCreateTime);
                break;
            default:
                break;
        }
    }

    /**
     * Errors are logged with the ad space id and swallowed, so a failed play report never reaches
     * the caller.
     */
    private void handlePlayTrack(Ad ad, AdItem item, long adCreateTime) {
        try {
            AdLogger.e("Track play, adspaceId：" + ad.getId() + "，adId:" + item.getAdvertId() + ",resourceId：" + item.getResourceId());
            TrackUtils.trackPlayStatistic(ad.isOfflineStatistics(), item, adCreateTime);
        } catch (Exception e) {
            AdLogger.e(ad.getId(), e.getMessage());
        }
    }

    private void handleViewTrack(final Ad ad,
                                 final int spaceId,
                                 final boolean calcOffline,
                                 final AdItem item,
                                 AdOptions adOptions) {
        // Holds the object VIEW_LOCK returns for this advert id while the database check and the
        // report run.
        synchronized (VIEW_LOCK.lock(item.getAdvertId())) {
            try {
                if (handleViewUpdate(spaceId, item, adOptions)) {
                    String key = createKey(ad, item);
                    // The key is marked in progress before sending, so queued clicks with this key
                    // wait until the finally block removes it.
                    addTrackingView(ad, item);
                    AdLogger.e("Track view start:" + key);
                    TrackUtils.trackViewStatisticsUrl(calcOffline, item);
                    AdLogger.e("Track view finish:" + key);
                }
            } catch (final Exception e) {
                AdLogger.e(spaceId, e.getMessage());
            } finally {
                // Runs even when no view was recorded or sending threw. Removing a key that was
                // never added leaves the list unchanged.
                removeTrackingView(ad, item);
                VIEW_LOCK.unlock(item.getAdvertId());
            }
        }
    }

    private void handleClickTrack(final Ad ad,
                                  final int spaceId,
                                  final AdItem item,
                                  final long adCreateTime,
                                  AdOptions adOptions) {
        // The click time is stored first. The report is then queued rather than sent, so it can
        // wait for a view with the same key.
        handleClickUpdate(spaceId, item, adCreateTime, adOptions);

        final String key = createKey(ad, item);
        synchronized (this) {
            // Equal keys are kept as separate entries, so two clicks on one item produce two
            // reports.
            trackClickActions.add(new ClickAction(key, new Runnable() {
                @Override
                public void run() {
                    AdTaskManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AdLogger.e("Track click start:" + key);
                            TrackUtils.trackOsStatistic(OsTrackType.click, item.getOutsideStatistics(), adCreateTime);
                            AdLogger.e("Track click end:" + key);
                        }
                    });
                }
            }));
        }
        AdLogger.e("add click track action:" + key);

        // 触发排队点击统计
        triggerTrackClick();
    }

    private void handleClickUpdate(int spaceId, AdItem item, long adCreateTime, AdOptions adOptions) {
        // The time is stored only when adCreateTime is zero or negative. Otherwise the item and
        // the database are left untouched.
        if (adCreateTime <= 0) {
            String tag = AdvertUtils.genTagMd5(adOptions);
            synchronized (this) {
                // Holding the manager's monitor keeps concurrent clicks from interleaving the
                // updates of the item's time and its database row.
                long now = System.currentTimeMillis();
                long clickTime = item.getLastClickTime();
                item.setLastClickTime(now);

                // Rows are looked up by ad id, advert id and options tag. A missing row is created
                // with advert id, tag and space id before saving.
                AdItemEntity entity = ElteZaUtils.queryAdItemEntity(item.getAdId(), item.getAdvertId(), tag);
                if (entity == null) {
                    entity = new AdItemEntity();
                    entity.setAdvertId(item.getAdvertId());
                    entity.setTagMd5(tag);
                    entity.setSpaceId(spaceId);
                }

                entity.setClickTime(now);
                ElteZaUtils.insertOrUpdateAdItemEntity(entity);
                AdLogger.e(spaceId, "update click time: from:" + AdvertUtils.formatTime(clickTime) + ",to:" + AdvertUtils.formatTime(now));
            }
        }
    }

    private boolean handleViewUpdate(int spaceId, AdItem item, AdOptions adOptions) {
        String tag = AdvertUtils.genTagMd5(adOptions);
        AdItemEntity entity = ElteZaUtils.queryAdItemEntity(item.getAdId(), item.getAdvertId(), tag);
        // Unless the item caches view counts, a stored view time above zero means this view was
        // already recorded. The item then takes that time, and false stops the report.
        if (!item.isCacheViewCount()) {
            if (entity != null && entity.getViewTime() > 0) {
                item.setLastViewTime(entity.getViewTime());
                AdLogger.e(spaceId, "update view time fail(had View in db):" + spaceId + ",itemId:" + item.getAdvertId());
                return false;
            }
        }

        // The previous time is kept only for the log line.
        long viewTime = item.getLastViewTime();
        long now = System.currentTimeMillis();
        item.setLastViewTime(now);
        if (entity == null) {
            entity = new AdItemEntity();
            entity.setAdvertId(item.getAdvertId());
            entity.setTagMd5(tag);
            entity.setSpaceId(spaceId);
        }

        entity.setViewTime(now);
        ElteZaUtils.insertOrUpdateAdItemEntity(entity);
        AdLogger.e(spaceId, "update view time: from:" + AdvertUtils.formatTime(viewTime) + ",to:" + AdvertUtils.formatTime(now));
        return true;
    }

    /**
     * 排队依序检查view统计是否在进行中，是则等待
     * 每隔500ms触发一次, 直到队列为空
     */
    private void triggerTrackClick() {
        // Each tick runs and removes every queued action whose key has no view in progress, keeps
        // the rest, then reposts itself. For example, a click queued while its view is sending is
        // skipped on that tick and runs on the first tick after removeTrackingView.
        handlerForCheck.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AdTrackManager.this) {
                    if (trackClickActions.size() == 0) {
                        return;
                    }

                    for (Iterator<ClickAction> it = trackClickActions.iterator(); it.hasNext(); ) {
                        ClickAction action = it.next();
                        if (!trackingViewList.contains(action.key)) {
                            AdLogger.e("Not viewing!! Do click:" + action.key);
                            // run only hands the report to AdTaskManager.execute, so the tick does
                            // not send it itself.
                            action.action.run();
                            it.remove();
                        } else {
                            AdLogger.e("In viewing..not click:" + action.key);
                        }
                    }
                }

                triggerTrackClick();
            }
        }, DEFAULT_DELAY);
    }

    /**
     * Sends one tracking URL through AdTaskManager. Failures are printed and not propagated.
     */
    public void trackDpL(final String trackUrl) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdLogger.e("Track dpl click start:" + trackUrl);
                try {
                    TrackUtils.execute(trackUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdLogger.e("Track  dpl click end:" + trackUrl);
            }
        });
    }

    /**
     * Nothing is submitted when type is null or CollectionUtils.isEmpty reports the list empty. -1
     * is passed as the creation time.
     */
    public void trackDownload(final OsTrackType type, final List<AdItemOutsideStatistics> trackUrls) {
        if (!CollectionUtils.isEmpty(trackUrls) && type != null) {
            AdTaskManager.saveSubmit(new Runnable() {
                @Override
                public void run() {
                    TrackUtils.trackOsStatistic(type, trackUrls, -1L);
                }
            });
        }
    }

    private void addTrackingView(Ad ad, AdItem item) {
        synchronized (this) {
            String key = createKey(ad, item);
            trackingViewList.add(key);
            AdLogger.e("add tracking view：" + key);
        }
    }

    private void removeTrackingView(Ad ad, AdItem item) {
        synchronized (this) {
            String key = createKey(ad, item);
            trackingViewList.remove(key);
            AdLogger.e("remove tracking view：" + key);
        }
    }

    /**
     * Combines the item's unique id, the ad space id, the advert id and the resource id. The same
     * string links a queued click to its in-progress view.
     */
    private String createKey(Ad ad, AdItem item) {
        return "=unique:" + item.getAdItemUniqueId() +
                "=,id:" + ad.getId() +
                ",adverId:" + item.getAdvertId() +
                ",resId:" + item.getResourceId();
    }

    /**
     * 提交离线的统计事件
     */
    public void trackOfflineData() {
        // delete obsolete data
        ElteZaUtils.deleteIllegalTrackData();

        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TrackUtils.submitOfflineTrack();
            }
        });
    }
}

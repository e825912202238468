/*
 * Sends ad tracking events to the SDK's own (mc) endpoint and to the third-party (os) URLs carried
 * on each ad item, and stores them in the local database when the online request fails. The view
 * and play entry points call trackMcOnline and trackOsStatistic, and trackOsStatistic then calls
 * submitOfflineTrack to replay stored records. Stored mc records are sent together in one JSON
 * POST and cleared together on success, while stored os URLs are requested one at a time and
 * deleted one at a time. Two static flags stop a replay from starting while the same kind of
 * replay is still running. Requests run on the calling thread, except in executeAsync, which hands
 * execute to AdTaskManager.
 */
package cn.callalin.android.sdk.advert.track;

import cn.callalin.android.core.http.HttpResponse;
import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OsOfflineStatistics;
import cn.callalin.android.sdk.advert.db.utils.ElteZaUtils;
import cn.callalin.android.sdk.advert.track.url.AdTrackUrlBuilder;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;

import com.alibaba.fastjson.JSONException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曝光统计工具类.
 * 1、内部统计。包括展示、点击、播放统计
 * 2、外部统计，第三方提供。包括展示、点击、播放
 */
public class TrackUtils {

    private static AdLogger logger = new AdLogger(TrackUtils.class);

    /**
     * The mc replay runs before the os replay, and each catches its own exceptions, so a failed mc
     * replay does not stop the os replay.
     */
    static void submitOfflineTrack() {
        logger.info("Start submit mc and os offline data.");
        submitMcOfflineViewData();// 提交离线统计
        submitOsOfflineViewAndClickData();// 提交os离线数据
    }

    /**
     * 统计展示曝光
     */
    static synchronized void trackViewStatisticsUrl(boolean needOfflineTrack, AdItem adItem) {
        // Views always go to both trackers, and passing -1 keeps adCreateTime out of the
        // third-party URLs because the builder appends it only when the value is positive.
        trackMcOnline(McTrackType.View, needOfflineTrack, adItem);// 内部统计
        trackOsStatistic(OsTrackType.view, adItem.getOutsideStatistics(), -1);// 第三方统计
    }

    /**
     * Play is tracked only when the media type is exactly "video"; for any other ad, or when
     * content or media is null, nothing is sent and no offline replay starts.
     */
    static synchronized void trackPlayStatistic(boolean needOfflineTrack, AdItem adItem, long adCreateTime) {
        if (adItem.getContent() != null
                && adItem.getContent().getMedia() != null
                && "video".equals(adItem.getContent().getMedia().getType())) {
            // 内部统计
            trackMcOnline(McTrackType.Play, needOfflineTrack, adItem);
            // 第三方广告统计
            trackOsStatistic(OsTrackType.play, adItem.getOutsideStatistics(), adCreateTime);
        }
    }

    /**
     * 第三方统计
     * @param adCreateTime 若不需要设置adCreateTime字段，可传-1
     */
    public static synchronized void trackOsStatistic(OsTrackType osTrackType, List<AdItemOutsideStatistics> outsideTrack, long adCreateTime) {
        trackOs(outsideTrack, osTrackType, adCreateTime);
        // The replay runs on every call, even when outsideTrack is empty or no entry matches, so
        // each tracking call also retries stored data.
        submitOfflineTrack();// 每次发送统计url都先尝试发送离线统计数据
    }

    private static void trackOs(List<AdItemOutsideStatistics> outsideTrack
            , OsTrackType osTrackType, long adCreateTime) {
        // A null type or an empty list is only logged here, and the caller still runs the replay
        // afterwards.
        if (CollectionUtils.isEmpty(outsideTrack)
                || osTrackType == null) {
            logger.info("Os statistics " + osTrackType + " url is empty,forget it.");
            return;
        }

        logger.info("Start track " + osTrackType + " urls.");

        for (AdItemOutsideStatistics os : outsideTrack
                ) {
            // Entries are matched by comparing the enum constant's name to the entry's type while
            // ignoring case, so only entries of the requested kind fire, and several matching
            // entries each fire.
            if (!osTrackType.name().equalsIgnoreCase(os.getType())) {
                continue;
            }

            // Both URLs get the same adCreateTime, and the null track type means the ${action}
            // placeholder is left unreplaced.
            AdTrackUrlBuilder builder = new AdTrackUrlBuilder(os.getOnlineTrack(), null);
            String onlineTrackUrl = builder.setAdCreateTime(adCreateTime).build();
            String offlineTrackUrl = new AdTrackUrlBuilder(os.getOfflineTrack(), null).setAdCreateTime(adCreateTime).build();

            if (StringUtils.isNotEmpty(onlineTrackUrl)) {
                try {
                    // This path does not check a status code itself, so only an exception from
                    // httpGet leads to the offline fallback.
                    logger.info("Track os online of " + osTrackType + ",url is:" + onlineTrackUrl);
                    // 执行网络请求
                    getClient().httpGet(onlineTrackUrl);
                    logger.info("Track os online of " + osTrackType + " success");

                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info("Track os online of " + osTrackType + " fail,try to offline track.");
                    // The offline URL is stored only after an online failure, never in addition to
                    // a successful request.
                    if (StringUtils.isNotEmpty(offlineTrackUrl)) {
                        logger.info("Track os offline of " + osTrackType + " with url " + offlineTrackUrl);
                        insertOsOffline(osTrackType, offlineTrackUrl);
                    } else {
                        logger.info("Track os offline of " + osTrackType + " fail, have no offline url.");
                    }
                }
            } else {
                // With no online URL, the offline URL is stored at once so that the next replay
                // sends it.
                logger.info("Track os offline of " + osTrackType + ",cause of empty online url");
                if (StringUtils.isNotEmpty(offlineTrackUrl)) {
                    insertOsOffline(osTrackType, offlineTrackUrl);
                } else {
                    logger.info("Track os offline of " + osTrackType + " abort, cause of empty offline url");
                }
            }
        }
    }

    /**
     * Database errors are logged and swallowed, so the tracking call does not fail because of
     * them, but the event is then not kept anywhere.
     */
    private static void insertOsOffline(OsTrackType osTrackType, String offlineTrackUrl) {
        try {
            ElteZaUtils.insertOsOfflineData(new OsOfflineStatistics().setTrackUrl(offlineTrackUrl));
            logger.info("Insert os offline url of type " + osTrackType + " success.");

        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Insert os offline url of type " + osTrackType + " fail.");
        }
    }


    /**
     * Builds the mc URL from the item's track template with the type's string in place of
     * ${action}, and sends it through execute, so an HTTP status of 400 or above also counts as
     * failure.
     */
    private static void trackMcOnline(McTrackType type, boolean needOfflineTrack, AdItem item) {
        if (type == null) {
            return;
        }

        try {
            String url = new AdTrackUrlBuilder(item.getTrack(), type).build();
            execute(url);
            logger.info("Suc mc online " + type + " track.");

        } catch (Exception e) {
            logger.info("Fail mc online " + type + " track.");
            e.printStackTrace();
            // On failure only the ad identifiers and the current time are saved, not the URL,
            // because the replay builds one batch request from these fields; the resource and
            // advert ids become strings by concatenation.
            if (needOfflineTrack) {
                logger.info("Offline " + type + " track required,persist into database.");
                OfflineStatisticsEntity entity = new OfflineStatisticsEntity();
                entity.setSpaceId(item.getAdId());
                entity.setResourceId(item.getResourceId() + "");
                entity.setAdvertId(item.getAdvertId() + "");
                entity.setOfflineTime(System.currentTimeMillis());
                ElteZaUtils.insertOfflineEntity(entity);
            }
        }
    }

    /**
     * True while submitMcOfflineViewData runs, so a call that arrives meanwhile returns at once;
     * the finally block resets it even when the replay throws.
     */
    private static boolean isExecutingMcOffline = false;

    /**
     * 提交mc离线统计数据
     */
    private static synchronized void submitMcOfflineViewData() {
        if (isExecutingMcOffline) {
            logger.info("Mc offline is still executing,abort operation.");
            return;
        }

        isExecutingMcOffline = true;

        logger.info("Start mc offline track.");

        try {
            List<OfflineStatisticsEntity> offlineEntityList = ElteZaUtils.getOfflineEntityList();
            if (CollectionUtils.isNotEmpty(offlineEntityList)) {
                JSONArray array = new JSONArray();
                AdOptions options = new AdOptions();
                // 重新构建统计接口地址.若有修改，则考虑同时修改一下接口请求内容
                String url = options.getInterfaceDomain() + options.getInterfaceOfflineTrack();
                String offlinetrackurl = new AdTrackUrlBuilder(url, null).build();

                for (OfflineStatisticsEntity entity : offlineEntityList
                        ) {
                    JSONObject object = new JSONObject();
                    object.put("time", entity.getOfflineTime());
                    object.put("spaceid", entity.getSpaceId());
                    object.put("advertid", entity.getAdvertId());
                    object.put("resourceid", entity.getResourceId());
                    array.put(object);
                }
                logger.info("Mc offline data array will sent：" + array.toString());
                String resultStr = getClient().httpPost(offlinetrackurl, array.toString());

                // Stored rows are cleared only when the response JSON has success set to true;
                // after any other response or an exception, every row stays for the next replay.
                if (isResultSuccess(resultStr)) {
                    // 需要对已提交成功的数据进行清除
                    int effectRowCount = ElteZaUtils.clearOfflineEntityData();
                    logger.info("Mc offline track success,clear all of data,effect " + effectRowCount + " rows.");
                }
            } else {
                logger.info("Mc offline track fail(have no data).");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isExecutingMcOffline = false;
        }
    }

    /**
     * Returns false for unparsable text (including null) or a missing success field, and logs the
     * parse error instead of throwing.
     */
    private static boolean isResultSuccess(String resultStr) throws JSONException {
        boolean isSuccess = false;
        try {
            isSuccess = new JSONObject(resultStr).optBoolean("success");
        } catch (Exception e) {
            AdLogger.e(e.getMessage());
        }
        return isSuccess;
    }

    /**
     * The same kind of guard for the os replay, reset in finally.
     */
    private static boolean isExecutingOsOffline = false;

    /**
     * 提交os离线统计数据
     */
    private static void submitOsOfflineViewAndClickData() {
        if (isExecutingOsOffline) {
            logger.info("Os offline is still executing,abort operation.");
            return;
        }

        isExecutingOsOffline = true;
        try {
            logger.info("Start to submit os offline statistic data(view and click).");
            List<OsOfflineStatistics> offlinestatistics = ElteZaUtils.getOsOfflineTrackData();
            if (CollectionUtils.isNotEmpty(offlinestatistics)) {
                // Each stored URL is sent with execute and deleted by its id only when that
                // request succeeds; a failing URL stays stored and the loop moves on to the next
                // one.
                for (OsOfflineStatistics offlineStatistics : offlinestatistics
                        ) {
                    try {
                        execute(offlineStatistics.getTrackUrl());
                        int effectLineNum = ElteZaUtils.deleteOsOfflineData(offlineStatistics.getId());
                        logger.info("success to execute os offline,effect " + effectLineNum + " lines, url:" + offlineStatistics.getTrackUrl());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                logger.info("Os offline view and click track fail(have no data).");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isExecutingOsOffline = false;
        }
    }

    /**
     * An HTTP error status (400 or above) is thrown as an exception, which signals failure to
     * callers. The response stream is always closed.
     */
    public static void execute(String url) throws Exception {
        HttpResponse response = null;
        try {
            // If the client throws here, response is still null, so the finally block has nothing
            // to close.
            response = getClient().httpGetResponse(url);
            logger.error("httpCode:" + response.getHttpStatusCode() + ",trackUrl:" + url);
            if (response.getHttpStatusCode() >= 400) {
                throw new Exception("Track request failed, httpCode:" + response.getHttpStatusCode());
            }
        } finally {
            if (response != null && response.getInputStream() != null) {
                response.getInputStream().close();
            }
        }
    }

    /**
     * Runs execute on AdTaskManager and only logs failures, so nothing is stored offline and the
     * caller gets no result.
     */
    public static void executeAsync(final String url) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(url);
                } catch (Exception e) {
                    logger.error(e.getMessage() + ":" + url);
                }
            }
        });
    }

    /**
     * Every request in this class goes through the shared default client.
     */
    private static SimpleHttpClient getClient() {
        return SimpleHttpClient.getDefault();
    }

}

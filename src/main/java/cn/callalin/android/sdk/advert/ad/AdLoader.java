/*
 * Loads the operations data for one ad slot. loadDataAsync runs loadDataSync on the task pool and
 * hands the ad or the exception to the listener on the UI thread. loadDataSync holds a per-slot
 * AdLock while doLoadData runs, then fires a loaded or load-fail event. Data comes from the slot's
 * local database entry; a network request replaces it when the entry is missing, past its check
 * time or unparsable. A failed request falls back to the cached copy, a successful one is
 * persisted, and AdDataProcessor shapes the final result.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.api.AdApi;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.data.AdRequestConfig;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.ElteZaUtils;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.TimeLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 专门负责广告的请求&解析 的处理器。
 */
class AdLoader {

    /**
     * Shared by all loads, giving one reference-counted lock object per slot id.
     */
    private static final AdLock AD_LOCK = new AdLock();

    static void loadDataAsync(final int adViewInnerId, final AdRequestConfig adRequestConfig,
                              final AdRequestListener listener) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, runtime ones included, goes to onFailure. Only the Ad reaches
                    // onLoaded, not the result's layouts or blurred bitmaps.
                    final AdRequestResult requestResult = loadDataSync(adViewInnerId, adRequestConfig);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(requestResult.ad);
                        }
                    });
                } catch (final Exception exception) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(exception);
                        }
                    });
                }
            }
        });
    }

    static AdRequestResult loadDataSync(int adViewInnerId, AdRequestConfig config) throws Exception {
        // Concurrent loads of the same slot get the same Lock object and so run one after another
        // inside this block. The second one starts only after the first has finished caching.
        AdLock.Lock lock = AD_LOCK.lock(config.getAdOptions().getAdId());
        synchronized (lock) {
            AdRequestResult result = null;
            try {
                result = doLoadData(config);
                EventBusFactory.getBus().fireEvent(new EventAdLoaded(result.ad, adViewInnerId,
                        config.getAdOptions(), result.isFromNet));
            } catch (Exception e) {
                EventBusFactory.getInstance().getEventBus().fireEvent(new EventAdLoadFail(adViewInnerId, e));
                // The fail event fires first and the original exception is then rethrown; the
                // finally block still releases the slot lock.
                throw e;
            } finally {
                // Released while still inside the synchronized block, so a waiting thread with the
                // same Lock proceeds next. A caller arriving after the count reaches zero gets a
                // fresh Lock.
                AD_LOCK.unlock(config.getAdOptions().getAdId());
            }
            return result;
        }
    }

    /**
     * @param config 组装好的ad请求
     */
    private static synchronized AdRequestResult doLoadData(AdRequestConfig config) throws Exception {
        // doLoadData is static synchronized on the AdLoader class, so loads of different slots are
        // serialized as well.
        AdRequestResult requestResult = requestFromNetOrCache(config.getAdOptions());
        return AdDataProcessor.process(config, requestResult);
    }

    /**
     * 先从本地db读取ad数据，如本地数据缺失、已到检查时间或解析失败，则请求网络数据：
     * 会向服务器的Ad接口发起请求，解析返回的json，得到运营数据持久化到本地db，并返回运营数据。
     * 如网络请求失败，则继续使用本地db中的运营数据。
     *
     * @return 1. Ad 运营数据(json解析为Ad对象）
     * 2. 是否更新过的标志{@link Boolean}，表示是否已更新数据;如true，标识所有广告数据刚更新过；
     * 如false，表明是直接地取缓存中数据。
     */
    private static AdRequestResult requestFromNetOrCache(AdOptions options) throws Exception {
        int adId = options.getAdId();
        boolean isNeedRequestAdFromNet = false;//是否需要重新请求广告数据
        AdEvent.doStartUpEvent("开屏广告-开始展示", adId);

        // Expired database rows are purged before the lookup below.
        deleteExpireData(adId);

        // The key includes the same options-derived tag that cacheAd stores, so a lookup matches
        // only data cached with equivalent options.
        final AdvertEntity localEntity = ElteZaUtils.getAdvertEntity(adId, AdvertUtils.genTagMd5(options));

        if (localEntity == null) {
            isNeedRequestAdFromNet = true;
        }

        // checkTime is an absolute millisecond time set in requestAdFromNet. A stored 0 is always
        // in the past, so such an entry is re-requested on every load.
        if (localEntity != null && System.currentTimeMillis() > localEntity.getCheckTime()) {
            isNeedRequestAdFromNet = true;
        }

        Ad ad = null;
        try {
            // A parse failure also forces a request; any ad parsed here remains the fallback if
            // that request fails.
            ad = new Ad(localEntity);
        } catch (AdJsonParseException e) {
            isNeedRequestAdFromNet = true;
        }
        if (isNeedRequestAdFromNet) {
            AdvertEntity netAdvertEntity = requestAdFromNet(adId, options);
            if (netAdvertEntity != null) {
                try {
                    ad = new Ad(netAdvertEntity);
                    if (CollectionUtils.isEmpty(ad.getList())) {
                        AdDebugManager.toast("广告位" + adId + "，服务器返回空列表(测试模式可见)");
                    }
                    // Cached even when the list is empty; that case still ends in
                    // AdListNotFoundException below.
                    cacheAd(adId, netAdvertEntity, options);
                } catch (AdJsonParseException e) {
                    AdEvent.doStartUpEvent("开屏广告-关闭-解析数据失败", adId);
                    // A response that arrived but cannot be parsed fails the load rather than
                    // falling back to the cached ad.
                    throw new AdJsonParseException("Fail to parse new data from server,please contact " +
                            "with server developer about " + Ad.class.getName() + "'s json format.", e);
                }
            } else {
                AdLogger.e(adId, "Request ad fail");
                // Falls back to the local ad and marks the result as not from the network. For
                // example, an entry past its check time with the server unreachable yields the
                // cached ad with isFromNet false.
                isNeedRequestAdFromNet = false;
            }
        } else {
            AdLogger.e(adId, "Ad not updated,use local cached ad.");
        }

        // Covers a missing cache combined with a failed request, and an ad with no items from
        // either source.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) { // 列表为空
            throw new AdListNotFoundException();
        }
        ad.setFromNet(isNeedRequestAdFromNet);
        return new AdRequestResult(isNeedRequestAdFromNet, ad);
    }

    /**
     * 将{@link AdvertEntity}这个DB Entity入库
     *
     * @param adId   插入数据对应的广告位id
     * @param entity 要入库的数据:由 {@link AdApi#getAd()} 返回的jsonObject封装的数据
     */
    private static void cacheAd(int adId, AdvertEntity entity, AdOptions options) {
        TimeLogger logger = new TimeLogger(adId, 0).begin();
        if (entity == null) {
            return;
        }
        // A failed write is printed and swallowed, so the load still returns the network ad.
        try {
            entity.setDefaultAd(false);
            // This tag is what the lookup in requestFromNetOrCache matches on.
            entity.setTagMd5(AdvertUtils.genTagMd5(options));
            ElteZaUtils.insertOrUpdateAdvertEntity(entity);
            AdLogger.e(adId, "Persist " + adId + " finish");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            logger.endAndLog("persisAd " + adId);
        }
    }

    /**
     * 删除所有失效的本地数据
     *
     * @param adId 广告id
     */
    private static void deleteExpireData(int adId) {
        TimeLogger logger = new TimeLogger(adId, 0).begin();
        // Deletes expired data of all slots, not only adId; adId is used only in the log lines.
        int count = ElteZaUtils.deleteExpiredData();
        if (count > 0) {
            AdLogger.e(adId, "Delete all ad of " + adId + " that expired,effect " + count);
        }
        logger.endAndLog("deleteExpireData count " + count);
    }

    /**
     * 向服务器的Ad接口请求AdItem运营数据，解析返回的json，得到运营数据封装到AdvertEntity对象中并返回
     *
     * @param adId    广告位id
     * @param options {@link AdOptions}
     */
    private static AdvertEntity requestAdFromNet(final int adId, AdOptions options) {
        AdEvent.doStartUpEvent("开屏广告-请求数据", adId);
        TimeLogger logger = new TimeLogger(adId, 0).begin();
        AdLogger.e(adId, "request origin ad:" + adId);
        AdApi adApi = new AdApi(options);

        AdvertEntity entity = null;
        try {
            ApiResponse apiResponse = adApi.getAd();
            AdLogger.d(adId + " ApiResponse：" + JSON.toJSONString(apiResponse));
            // An unsuccessful response returns null, which the caller treats like a failed request
            // and answers from the cache.
            if (!apiResponse.isSuccess()) {
                AdLogger.e(adId, "请求广告失败，success=false");
                return null;
            }

            JSONObject jsonObject = apiResponse.getJsonObject();
            long now = System.currentTimeMillis();
            // Both times arrive in seconds, and getIntValue yields 0 for a missing key;
            // multiplying by 1000L keeps the product in long range.
            long expiredTime = jsonObject.getIntValue("cacheTime") * 1000L;
            long checkTime = jsonObject.getIntValue("checkTime") * 1000L;
            // Only positive durations become absolute deadlines: checkTime 300 gives now + 300000
            // ms, while 0 stays 0.
            if (expiredTime > 0L) {
                expiredTime += now;
            }
            if (checkTime > 0L) {
                checkTime += now;
            }

            AdvertEntity newEntity = new AdvertEntity();
            newEntity.setSpaceId(adId);
            newEntity.setAdvertData(JSON.toJSONString(apiResponse.getJsonObject()));
            newEntity.setCheckTime(checkTime);
            newEntity.setCreateTime(now);
            newEntity.setExpiredTime(expiredTime);
            entity = newEntity;

            AdLogger.d(adId + " full ad Json(witch persisted to database)：" + entity.getAdvertData());
            AdLogger.e(adId, "请求广告成功");
        } catch (Exception e) {
            // Any exception, such as a timeout, is logged and yields null, so the caller falls
            // back to the cached ad.
            e.printStackTrace();
            AdLogger.e(adId, "请求广告失败(发生异常):" + e);
            AdEvent.doStartUpEvent("开屏广告-关闭-请求数据超时-" + (NetworkUtils.isNetworkAvailable() ? "有" : "无") + "网络", adId);
        } finally {
            logger.endAndLog("net fetch ad " + adId);
        }
        return entity;
    }

    /**
     * Result of one load. It also carries blurred backgrounds keyed by image string and
     * pre-inflated layouts keyed by advert id, both read by AdItemFactory.createView, which
     * removes each layout it uses.
     */
    static class AdRequestResult {
        final Map<String, Bitmap> blurBitmaps = new HashMap<>(); // 模糊化的背景图片
        final SparseArray<View> layouts = new SparseArray<>();

        final boolean isFromNet;
        final Ad ad;

        AdRequestResult(boolean isFromNet, Ad ad) {
            this.isFromNet = isFromNet;
            this.ad = ad;
        }

        @NotNull
        public SparseArray<View> getLayouts() {
            return layouts;
        }

        public Bitmap getBlurBitmap(String aid) {
            return blurBitmaps.get(aid);
        }

        public void putBlurBitmap(String aid, Bitmap bitmap) {
            blurBitmaps.put(aid, bitmap);
        }
    }
}

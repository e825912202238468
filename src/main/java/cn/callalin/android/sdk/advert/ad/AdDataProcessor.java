/*
 * Post-processes a fetched ad response in a fixed order set by process(): filtering with image
 * download, server-side field adjustment, optional background blurring, then optional
 * pre-inflation of item layouts. Each stage takes and returns an AdLoader.AdRequestResult; the
 * later stages rely on a non-empty item list, which the filter stage ensures by throwing
 * AdListNotFoundException otherwise. Image sizes are fetched during filtering so the second filter
 * pass and the blur stage can use them. The calling thread waits on synchronous image loads,
 * blurring and a latch for inflation.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.data.AdRequestConfig;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.utils.ElteZaUtils;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.exception.ImageLoadFailException;
import cn.callalin.android.sdk.advert.image.blur.AdBlurHandlerFactory;
import cn.callalin.android.sdk.advert.image.blur.AdImageBlurHandler;
import cn.callalin.android.sdk.advert.ui.AsyncLayoutInflater;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import com.google.common.base.Stopwatch;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class AdDataProcessor {

    /**
     * applyFilter runs first and inflateLayout last; the later stages work on the new result
     * object built by applyFilter, and exceptions from filtering propagate to the caller.
     */
    static AdLoader.AdRequestResult process(final AdRequestConfig requestConfig, AdLoader.AdRequestResult requestResult) throws Exception {
        return inflateLayout(applyImageBlur(applyServerLogic(applyFilter(requestConfig.getAdOptions(), requestResult), requestConfig.getAdOptions()), requestConfig), requestConfig.getAdOptions());
    }

    private static AdLoader.AdRequestResult inflateLayout(final AdLoader.AdRequestResult result, final AdOptions options) {
        // Runs only for a non-empty list that came from the network, or for cached data when the
        // options ask for a rebuild.
        if (result != null
                && result.ad != null
                && !CollectionUtils.isEmpty(result.ad.getList())
                && (options.isRebuildWhenCache() || result.isFromNet)) {
            long t = System.currentTimeMillis();
            int size = result.ad.getList().size();
            // One count per item, so the latch reaches zero once every inflation callback has
            // stored its view.
            final CountDownLatch latch = new CountDownLatch(size);

            AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(CallalinConfig.getContext());
            for (final AdItem adItem : result.ad.getList()) {
                asyncLayoutInflater.inflate(
                        AdItemFactory.getInstance().getItemLayout(result.ad, adItem, options).getLayoutResId(),
                        null,
                        new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(View view, int resId, ViewGroup parent) {
                        // Each view is stored under its item's advert id.
                        result.getLayouts().append(adItem.getAdvertId(), view);
                        latch.countDown();
                    }
                });
            }

            try {
                // Blocks until all items are inflated; an interrupt ends the wait early, and the
                // result may then lack some layouts.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            AdLogger.e("inflate duration:" + (System.currentTimeMillis() - t));
        }

        return result;
    }

    private static AdLoader.AdRequestResult applyImageBlur(AdLoader.AdRequestResult result, AdRequestConfig requestConfig) {
        if (result != null && result.ad != null && !CollectionUtils.isEmpty(result.ad.getList())) {
            if (requestConfig.getAdOptions().isEnableBlurBackground()) {
                AdImageBlurHandler filter = AdBlurHandlerFactory.getInstance().getFilter(requestConfig);
                long t2 = System.currentTimeMillis();
                for (AdItem item : result.ad.getList()) {

                    // A temporary AdItemHandler is built only to obtain the item's image list.
                    List<AdItemImages> imagesList = new AdItemHandler(0, result.ad, item, requestConfig.getAdOptions()).getAdImages();
                    if (!CollectionUtils.isEmpty(imagesList)) {
                        for (AdItemImages images : imagesList) {
                            try {
                                Bitmap bmp = AdImageLoader.loadImageSync(images.getImage());
                                Stopwatch stopwatch = null;

                                // 判断是否超长超宽
                                if (filter != null && filter.shouldBlurWhenNoBlurCached(bmp, requestConfig)) {
                                    AdLogger.e("adId:" + item.getAdId() + ",adItemId:" + item.getAdvertId() + ",resId:" + item.getResourceId() + " NOT BLUR for filter,req-width:" + requestConfig.getAdViewWidth() + ",req-height:" + requestConfig.getAdViewHeight() + ",bm-width:" + bmp.getWidth() + ",bm-height:" + bmp.getHeight());
                                    continue;
                                }

                                stopwatch = Stopwatch.createStarted();

                                Bitmap blurImageBitmap;
                                // A special blur from the filter is preferred; with no filter, or
                                // a null special result, the default AdImageLoader blur is used.
                                // Either way the bitmap is stored under the image string.
                                if (filter != null && ((blurImageBitmap = filter.doSpecialBlur(bmp, requestConfig)) != null)) {
                                    result.putBlurBitmap(images.getImage(), blurImageBitmap);
                                    AdLogger.e("adId:" + item.getAdId() + ",adItemId:" + item.getAdvertId() + ",resId:" + item.getResourceId() + "(special) blur Image:" + stopwatch.stop().elapsed(TimeUnit.MILLISECONDS));
                                } else {
                                    blurImageBitmap = AdImageLoader.doBlurImage(images.getImage(), bmp);
                                    result.putBlurBitmap(images.getImage(), blurImageBitmap);
                                    AdLogger.e("adId:" + item.getAdId() + ",adItemId:" + item.getAdvertId() + ",resId:" + item.getResourceId() + "(default) blur Image:" + stopwatch.stop().elapsed(TimeUnit.MILLISECONDS));
                                }
                            } catch (Exception e) {
                                // A failure on one image is printed and the remaining images are
                                // still processed.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                AdLogger.e("blur 总体耗时：" + (System.currentTimeMillis() - t2));
            }

        }

        return result;
    }

    /**
     * Throws AdListNotFoundException for a missing or empty list, for an ad rejected by any ad
     * filter, or when item filtering leaves nothing; throws ImageLoadFailException when a kept
     * item has an image with zero width or height. Items are removed from the Ad's own list in
     * place.
     */
    private static AdLoader.AdRequestResult applyFilter(AdOptions options, AdLoader.AdRequestResult result) throws Exception {
        if (result == null || result.ad == null || CollectionUtils.isEmpty(result.ad.getList())) {
            throw new AdListNotFoundException();
        }

        int adId = options.getAdId();
        Ad ad = result.ad;

        // 广告过滤
        AdOptions.AdFilterProvider filterProvider = AdFilterFactory.getDefaultAdFilterProvider(options);
        // 广告子项过滤
        AdOptions.AdItemFilterProvider itemFilterProvider = AdFilterFactory.getDefaultAdItemFilterProvider(options);

        // 广告过滤
        if (CollectionUtils.isNotEmpty(filterProvider.getFilters())) {
            for (AdOptions.AdFilter filter : filterProvider.getFilters()) {
                if (filter.doFilter(ad)) {
                    AdLogger.e(adId, "remove ad that filtered:" + ad.getId());
                    throw new AdListNotFoundException();
                }
            }
        }
        // Index-based because items are removed in place; stepping i back after remove(i) keeps
        // the next item from being skipped. With [A, B, C] and B removed at i = 1, i becomes 0 and
        // the loop's increment lands on C at 1.
        for (int i = 0; i < ad.getList().size(); i++) {
            AdItem item = ad.getList().get(i);

            boolean removeItem = false;

            // 第一次广告子项过滤，在下载图片之前进行
            if (!CollectionUtils.isEmpty(itemFilterProvider.getFilters())) {
                for (AdOptions.AdItemFilter itemFilter : itemFilterProvider.getFilters()) {
                    // Stops at the first filter that rejects the item; later filters are not
                    // consulted.
                    removeItem = itemFilter.doFilter(item);
                    if (removeItem) break;
                }
            }

            if (removeItem) {
                ad.getList().remove(i);
                AdLogger.e(adId, "remove ad item that filtered:" + item.getAdvertId());
                i = i - 1;
            } else {
                // 下载图片并获取尺寸，可选先清理内存缓存
                long t = System.currentTimeMillis();
                if (options.isClearMemoryCacheBeforeLoad()) {
                    AdImageLoader.clearMemoryCache();
                }
                // Downloads the item's images with their sizes; the time taken is recorded on the
                // item.
                List<AdItemImages> allImagesAndSizeFromNet = item.getAllImagesAndSizeFromNet(true);
                item.setImageDownloadTime(System.currentTimeMillis() - t);
                for (AdItemImages imagesAndSize : allImagesAndSizeFromNet) {
                    // A single image without a size fails the whole request, not just this item.
                    if (imagesAndSize.getWidth() == 0 || imagesAndSize.getHeight() == 0) {
                        AdLogger.e(adId, item.getAdvertId(), "invalid image：" + allImagesAndSizeFromNet.toString());
                        throw new ImageLoadFailException("Image width:" + imagesAndSize.getWidth() + ",height:" + imagesAndSize.getHeight() + ",url:" + imagesAndSize.getImage());
                    }
                }

                // 第二次广告子项过滤，图片尺寸已知
                if (!CollectionUtils.isEmpty(itemFilterProvider.getFilters())) {
                    // The same item filters run again now that image sizes are known, so
                    // size-based rules can reject the item here.
                    for (AdOptions.AdItemFilter itemFilter : itemFilterProvider.getFilters()) {
                        removeItem = itemFilter.doFilter(item);
                        if (removeItem) break;
                    }
                }

                if (removeItem) {
                    ad.getList().remove(i);
                    AdLogger.e(adId, "Remove ad item filtered:" + item.getAdvertId());
                    i = i - 1;
                    continue;
                }
            }
        }

        // Both filter passes together may have removed every item.
        if (CollectionUtils.isEmpty(ad.getList())) {
            throw new AdListNotFoundException();
        }

        // Carries the same, now filtered, Ad object and the original isFromNet flag.
        return new AdLoader.AdRequestResult(result.isFromNet, ad);
    }

    /**
     * 服务端逻辑的二次处理，包括：
     * 1、根据展示时间设置展示类型
     * 2、根据浏览、点击数据设置浏览，点击时间
     *
     * @param adRequestResult 请求结果
     * @param options         请求配置
     * @return 用于链式调用
     */
    private static AdLoader.AdRequestResult applyServerLogic(AdLoader.AdRequestResult adRequestResult, AdOptions options) {
        if (CollectionUtils.isEmpty(adRequestResult.ad.getList())) {
            throw new AdListNotFoundException();
        }

        for (AdItem item : adRequestResult.ad.getList()) {
            // 设置展示类型
            applyServerAtvLogic(item);

            applyServerViewAndClickLogic(adRequestResult, item, options);
        }

        return adRequestResult;
    }

    /**
     * Restores click and view times stored locally under the ad id, advert id and an MD5 tag
     * derived from the options. For an item not yet processed, a network result or a cached result
     * with show log type 1 clears the view-fired flag and view time, and a view time left at 0 or
     * below is also written back to the entity as 0. Every item is marked processed at the end,
     * even without an entity, so later passes skip this reset.
     */
    private static void applyServerViewAndClickLogic(AdLoader.AdRequestResult adRequestResult, AdItem item, AdOptions options) {
        String tagMd5 = AdvertUtils.genTagMd5(options);

        // 从数据库加载数据
        AdItemEntity entity = ElteZaUtils.queryAdItemEntity(item.getAdId(), item.getAdvertId(), tagMd5);
        // Without a stored entity nothing is restored and the item keeps its own values.
        if (entity != null) {
            // 读取数据库中的浏览、点击时间
            if (entity.getClickTime() > 0) {
                item.setLastClickTime(entity.getClickTime());
                AdLogger.e(item.getAdId(), "fill item，click:" + AdvertUtils.formatTime(item.getLastClickTime()));
            }

            if (entity.getViewTime() > 0) {
                item.markViewFired();
                // 读取数据库的最后查看时间
                item.setLastViewTime(entity.getViewTime());
                AdLogger.e(item.getAdId(), "fill item，View:" + AdvertUtils.formatTime(item.getLastViewTime()));
            }

            // A cached item with a show log type other than 1 keeps the restored view time and
            // view-fired flag.
            if (!item.hadProcessed()) {
                if (adRequestResult.isFromNet) {
                    // 网络数据：标记为不可浏览并清空浏览时间
                    item.clearViewFired();
                    item.setLastViewTime(0);
                    AdLogger.e(item.getAdId(), "from net，clear view time");
                } else if (adRequestResult.ad.getShowLogType() == 1) {
                    // 开启缓存浏览计数：标记为不可浏览并清空浏览时间
                    item.clearViewFired();
                    item.setLastViewTime(0);
                    item.setCacheViewCount(true);
                    AdLogger.e(item.getAdId(), "enable cache view count，clear view time");
                }

                // 浏览时间已清空时，同步清空数据库中的浏览时间
                if (item.getLastViewTime() <= 0) {
                    entity.setViewTime(0);
                    ElteZaUtils.insertOrUpdateAdItemEntity(entity);
                    AdLogger.e(item.getAdId(), "update db viewTime->0");
                }
            }
        }

        item.setProcessed(true);
    }

    /**
     * Show time 5 gives ATV, 6 gives TSV (6 % 4 = 2) and 8 gives SAV. Negative values never give
     * ATV: -1 % 2 is -1 in Java, so -1 falls through to SAV.
     */
    private static void applyServerAtvLogic(AdItem item) {
        if (item.getAdShowTime() % 2 == 1) {
            item.setShowType(AdItemShowType.ATV);
        } else if (item.getAdShowTime() % 4 == 2) {
            item.setShowType(AdItemShowType.TSV);
        } else {
            item.setShowType(AdItemShowType.SAV);
        }
    }

}

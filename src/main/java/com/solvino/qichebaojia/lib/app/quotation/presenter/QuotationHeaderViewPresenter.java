/*
 * Loads the data shown in the quotation page header and passes each result to the
 * IQuotationHeaderView: operation config, car counts, entrances, price tags, hot brands and
 * series, browsing history, several ads and the recognition entry. Most methods start one request
 * and report to the view from its callback. The tags and hotSerials maps are shared state: the
 * first call for a price key fetches the whole map, stores it and lays out that key, and later
 * calls read the stored map without a request. Many error callbacks are empty, so on those paths
 * the view keeps what it showed before.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationHeaderView;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.OperationConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetQuotationEntranceRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeRecognitionCarFuncRequester;
import com.solvino.qichebaojia.lib.model.network.request.OldGetQuotationTagRequester;
import com.solvino.qichebaojia.lib.model.network.request.OperationConfigRequester;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationHeaderViewPresenter extends BasePresenter<IQuotationHeaderView> {
    /**
     * Maps a price-range key to its tag list. It is empty until getTags succeeds, and each
     * successful response replaces it whole rather than merging.
     */
    private Map<String, List<EntranceInfo>> tags = new HashMap<>();
    /**
     * Maps a price-range key to its hot series; getHotSerialList fills it the same way.
     */
    private Map<String, List<SerialEntity>> hotSerials = new HashMap<>();

    public QuotationHeaderViewPresenter(UserBehaviorStatProviderA statProvider, IQuotationHeaderView view) {
        super(statProvider);
        setView(view);
    }

    /**
     * A non-null response is shown; network errors, API failures and a null body all go to
     * onGetOperationConfigError, the last with a fixed message.
     */
    public void getOperationConfig() {
        OperationConfigRequester requester = new OperationConfigRequester();
        requester.request(new McbdRequestCallback<OperationConfigEntity>() {
            @Override
            public void onNetError(String message) {
                getView().onGetOperationConfigError(message);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().onGetOperationConfigError(message);
            }

            @Override
            public void onApiSuccess(OperationConfigEntity data) {
                if (data != null) {
                    getView().onGetOperationConfig(data);
                } else {
                    getView().onGetOperationConfigError("Empty response");
                }
            }
        });
    }

    /**
     * Asks for the car and series counts of an empty ConditionSelectCarParam. Each outcome updates
     * the view: a non-null response is shown and saved, and anything else shows the last saved
     * counts, or 0 and 0 if none were saved.
     */
    public void getChooseCarCount() {
        ConditionSelectCarRequester requester = new ConditionSelectCarRequester(new ConditionSelectCarParam());
        requester.request(new McbdRequestCallback<CarCountByConditionEntity>() {
            @Override
            public void onNetError(String message) {
                CarCountByConditionEntity entity = new CarCountByConditionEntity();
                entity.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                entity.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                getView().updateChooseCarCount(entity);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                CarCountByConditionEntity entity = new CarCountByConditionEntity();
                entity.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                entity.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                getView().updateChooseCarCount(entity);
            }

            @Override
            public void onApiSuccess(CarCountByConditionEntity entity) {
                if (entity != null) {
                    getView().updateChooseCarCount(entity);
                    // These saved values feed the fallback branches of later calls.
                    PreferenceUtils.putInt("mcbdChooseCarCount", entity.getCarCount());
                    PreferenceUtils.putInt("mcbdChooseSerialCount", entity.getSerialCount());
                } else {
                    CarCountByConditionEntity ent = new CarCountByConditionEntity();
                    ent.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                    ent.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                    getView().updateChooseCarCount(ent);
                }
            }
        });
    }

    /**
     * Errors are ignored, and a successful response is passed on as is, even if null.
     */
    public void getEntrance() {
        GetQuotationEntranceRequester requester = new GetQuotationEntranceRequester();
        requester.request(new McbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(List<EntranceInfo> data) {
                getView().updateEntrance(data);
            }
        });
    }

    /**
     * Serves tags from the cached map once it holds entries; while the map is empty it fetches
     * instead, and the callback updates the view. If the key has no tags and the fallback key is
     * absent too, tagList is null, appendTagMore returns it unchanged, and the view receives null.
     */
    public void getTagsByPriceKey(String priceKey) {
        if (CollectionUtils.isEmptyMap(tags)) {
            // An empty map also follows a failed fetch or one that returned no entries, so each
            // call then requests again.
            getTags(priceKey, true, getStatProvider());
        } else {
            List<EntranceInfo> tagList = tags.get(priceKey);
            if (CollectionUtils.isEmpty(tagList)) {
                tagList = tags.get(new PriceRange(0, 0).toKey());
            }
            getView().updateTag(appendTagMore(tagList, priceKey));
        }
    }

    /**
     * Stores any non-null response as the tag map. Only when layout is true and priceKey is
     * non-empty does it also update the view, so other calls just fill the cache.
     */
    public void getTags(final String priceKey, final boolean layout, UserBehaviorStatProviderA statProvider) {
        OldGetQuotationTagRequester requester = new OldGetQuotationTagRequester();
        requester.request(new McbdRequestCallback<Map<String, List<EntranceInfo>>>() {
            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(Map<String, List<EntranceInfo>> data) {
                if (data != null) {
                    tags = data;
                    if (layout && !TextUtils.isEmpty(priceKey)) {
                        List<EntranceInfo> tagList = tags.get(priceKey);
                        // A key with no tags falls back to "0-0", as the later calls do.
                        if (CollectionUtils.isEmpty(tagList)) {
                            tagList = tags.get(new PriceRange(0, 0).toKey());
                        }
                        getView().updateTag(appendTagMore(tagList, priceKey));
                    }
                }
            }
        });
    }

    // 按价位区间追加一个车型级别标签
    private List<EntranceInfo> appendTagMore(List<EntranceInfo> entities, String priceKey) {
        // Runs only when the remote showBundle value is 0. The tag is added to a copy, so the
        // cached list keeps only the server's tags.
        if (entities != null && RemoteConfigValueProvider.getInstance().showBundle() == 0) {
            entities = new ArrayList<>(entities);
            EntranceInfo tagEntity = new EntranceInfo();
            // Keys "0-0" and the three lowest ranges get the same tag as the final else; for
            // example "15-20" yields 中大型车 with levelList=c, and an unlisted key such as "70-100"
            // falls to levelList=b.
            if ("0-0".equals(priceKey)) {
                tagEntity.setTitle("中型车");
                tagEntity.setValue("levelList=b");
            } else if ("0-5".equals(priceKey) || "5-8".equals(priceKey) || "8-10".equals(priceKey)) {
                tagEntity.setTitle("中型车");
                tagEntity.setValue("levelList=b");
            } else if ("10-15".equals(priceKey) || "15-20".equals(priceKey) || "20-25".equals(priceKey)) {
                tagEntity.setTitle("中大型车");
                tagEntity.setValue("levelList=c");
            } else if ("25-35".equals(priceKey) || "35-50".equals(priceKey) || "50-70".equals(priceKey)) {
                tagEntity.setTitle("大型车");
                tagEntity.setValue("levelList=d");
            } else {
                tagEntity.setTitle("中型车");
                tagEntity.setValue("levelList=b");
            }
            // The level tag is added after all of the server's tags.
            entities.add(tagEntity);
        }
        return entities;
    }

    /**
     * Loads hot brands for the given min and max, and on any error the view gets null. On success
     * the list is cut to 5 when serialCarEntranceAlternative is on and to 10 when it is off: 12
     * brands give 5 or 10, and 7 brands give 5 or all 7.
     */
    public void getHotBrandList(long min, long max) {
        GetHotBrandListRequester requester = new GetHotBrandListRequester(min, max);
        requester.request(new McbdRequestCallback<List<BrandEntity>>() {
            @Override
            public void onNetError(String message) {
                getView().updateBrandList(null);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().updateBrandList(null);
            }

            @Override
            public void onApiSuccess(List<BrandEntity> data) {
                boolean switchOn = RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative();
                int size = CollectionUtils.size(data);
                if (switchOn && size > 5) {
                    // subList returns a view backed by the response list, not a copy.
                    data = data.subList(0, 5);
                } else if (!switchOn && size > 10) {
                    data = data.subList(0, 10);
                }
                getView().updateBrandList(data);
            }
        });
    }

    /**
     * Acts only when the serialCarEntranceAlternative switch is on; otherwise the view is not
     * touched. With a cached map it takes the key's series, or the fallback key's, and shows a
     * random selection of them.
     */
    public void getHotSerialListByPriceKey(String priceKey) {
        if (RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative()) {
            if (CollectionUtils.isEmptyMap(hotSerials)) {
                getHotSerialList(priceKey, true);
                return;
            }
            List<SerialEntity> e = hotSerials.get(priceKey);
            if (CollectionUtils.isEmpty(e)) {
                e = hotSerials.get(new PriceRange(0, 0).toKey());
            }
            // Shuffling a copy leaves the cached list in its stored order, so each call draws from
            // the same source list.
            List<SerialEntity> tmpList = new ArrayList<>(e);
            Collections.shuffle(tmpList);
            // At most 9 series are shown: 14 cached series give 9 random ones, and 6 give all 6 in
            // shuffled order.
            int limit = 9;
            int size = tmpList.size();
            if (size <= limit) {
                limit = size;
            }
            getView().updateHotSerialList(tmpList.subList(0, limit));
        }
    }

    /**
     * Loads the map through getBuildInData and stores any non-null result. When layout is true and
     * the key is non-empty, it also shows up to 9 shuffled series for that key. Errors are
     * ignored.
     */
    public void getHotSerialList(final String priceKey, final boolean layout) {
        GetHotSerialListRequester requester = new GetHotSerialListRequester();
        requester.getBuildInData(new McbdRequestCallback<Map<String, List<SerialEntity>>>() {
            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFailLoaded(int code, String message) {

            }

            @Override
            public void onApiSuccess(Map<String, List<SerialEntity>> data) {
                if (data != null) {
                    hotSerials = data;
                    if (layout && !TextUtils.isEmpty(priceKey)) {
                        List<SerialEntity> e = hotSerials.get(priceKey);
                        // A key with no series falls back to "0-0", as the later calls do.
                        if (CollectionUtils.isEmpty(e)) {
                            e = hotSerials.get(new PriceRange(0, 0).toKey());
                        }
                        List<SerialEntity> tmpList = new ArrayList<>(e);
                        Collections.shuffle(tmpList);
                        int limit = 9;
                        int size = tmpList.size();
                        if (size <= limit) {
                            limit = size;
                        }
                        getView().updateHotSerialList(tmpList.subList(0, limit));
                    }
                }
            }
        });
    }

    //获取常看车型
    public void getBrowsingHistory() {
        // The history query and conversion run inside the runnable given to
        // CallalinConfig.execute, and the view update is handed to ThreadUtils.post as a separate
        // step.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<History> historyList = QcbjzjDB.getInstance().listHistory();
                final List<SerialEntity> serialEntities = new ArrayList<>();
                // Histories that convert to null are skipped, and contains drops any entry equal
                // to one already collected, so the first one in listHistory order is kept.
                for (History history : historyList) {
                    SerialEntity entity = QcbjzjDB.getInstance().History2SerialEntity(history);
                    if (entity != null && !serialEntities.contains(entity)) {
                        serialEntities.add(entity);
                    }
                }

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fewer than 3 series send null instead of a list, and more than 20 are
                        // cut to the first 20: 25 give 20, 5 give 5, and 2 give null.
                        int maxSize = serialEntities.size() >= 20 ? 20 : serialEntities.size();
                        getView().updateHistoryList(
                                serialEntities.size() >= 3 ? serialEntities.subList(0, maxSize) : null);
                    }
                });
            }
        });
    }

    /**
     * Loads the ad for options id 88 into the given AdView and tells the view only when at least
     * one item arrives. Errors, dismissal and leaving the app are ignored.
     */
    public void getTopBannerAd(AdView adView) {
        AdOptions.Builder builder = new AdOptions.Builder(88);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    getView().onGetTopBannerAd();
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        });
    }

    /**
     * Loads ad data for options id 224 and gives the view only the first item; an empty list or an
     * error leaves the view untouched.
     */
    public void getTagAd() {
        AdOptions options = new AdOptions.Builder(224).build();
        AdManager.getInstance().loadAd(options, new cn.callalin.android.sdk.advert.ad.AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    getView().onGetTagAd(adItemHandlers.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        });
    }

    /**
     * Works like getTagAd, but uses options id 163 and reports through onHotSerialAd.
     */
    public void getHotSerialAd() {
        AdOptions options = new AdOptions.Builder(163).build();
        AdManager.getInstance().loadAd(options, new cn.callalin.android.sdk.advert.ad.AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    getView().onHotSerialAd(adItemHandlers.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        });
    }

    /**
     * The entry is shown only for a non-null response whose visible flag is true. A false flag, a
     * null body, a network error or an API failure all hide it.
     */
    public void getRecognitionCarFunc() {
        new HomeRecognitionCarFuncRequester().request(new McbdRequestCallback<HomeRecognitionCarFuncRsp>() {
            @Override
            public void onNetError(String message) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onFailLoaded(int code, String message) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onApiSuccess(HomeRecognitionCarFuncRsp data) {
                if (data != null && data.visible) {
                    getView().showRecognitionCarFunc();
                } else {
                    getView().hideRecognitionCarFunc();
                }
            }
        });
    }
}

/*
 * Drives a car-series detail screen: it loads the series detail, derives year tabs and per-year
 * car groupings from it, and hands each piece to the ISerialDetailView. getSerialDetail is the
 * entry point. Its callback runs off the UI thread, fills rsp, allCarList, years, showCarMap,
 * hideCarMap and showYears, then posts the view updates, so getCarListByTabTag only finds cars
 * after that response has been processed. Top entrances loaded by getEntrance sit in
 * localEntranceList and are later overwritten in place by replacements carried in the detail
 * response. News paging uses the inherited cursor, pageCount and hasMore fields, which resetCursor
 * resets; ads, second-hand cars and favorites are independent side loads.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialDetailView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceReplaceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailEntranceRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.InterestedSecondCarRequester;
import com.solvino.qichebaojia.lib.model.network.response.InterestedSecondCarRsp;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import news.NewsRequester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SerialDetailPresenter extends BasePagingPresenter<ISerialDetailView> {
    /**
     * Set by getCarListByTabTag or setTag and passed back to the view through updateTabList
     * together with both tab lists.
     */
    private String tag;//当前车型的tag
    private SerialDetailRsp rsp;

    /**
     * Kept sorted in descending order with 全部 in front; grouping() loops over it, so it must be
     * rebuilt before the two maps are.
     */
    private List<String> years = new ArrayList<>();// 该车型下所有的年份tab
    private List<String> showYears = new ArrayList<>();//真正显示的年款tab
    /**
     * Maps 全部 and each year to on-sale groups built from the show list; a year key exists only if
     * some show-list car has that year, which calculateTabYears relies on.
     */
    private Map<String, List<CarGroupEntity>> showCarMap = new LinkedHashMap<>();
    /**
     * Same shape as showCarMap but built from the hide list.
     */
    private Map<String, List<CarGroupEntity>> hideCarMap = new LinkedHashMap<>();
    private List<CarEntity> allCarList = new ArrayList<>();//所有的车款
    /**
     * calculateTabYears resets every year to true, and getCarListByTabTag then overwrites the
     * entry for the tag it shows.
     */
    private Map<String, Boolean> needShowMoreMaps = new LinkedHashMap<>();//tag和是否需要显示更多之间的map
    /**
     * Filled by getEntrance; positions in it are later replaced by the detail response's top
     * entrances.
     */
    private List<EntranceEntity> localEntranceList = new ArrayList<>();
    /**
     * Holds only the replaced entries, keyed by their position in localEntranceList.
     */
    private SparseArray<EntranceEntity> entranceFromNet = new SparseArray<>();

    /**
     * resetCursor runs here so that news paging starts at page 1 with a valid page size.
     */
    public SerialDetailPresenter(ISerialDetailView view) {
        setView(view);
        resetCursor();
    }

    /**
     * 重设分页请求的参数
     */
    public void resetCursor() {
        hasMore = false;
        pageCount = 20;
        // A showBundle value of 1 shrinks each news page from 20 items to 4.
        if (RemoteConfigValueProvider.getInstance().showBundle() == 1) {
            pageCount = 4;
        }
        cursor = 1;
    }

    /**
     * 获取资讯
     */
    public void getNews(final long serialId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the CallalinConfig executor; cursor and pageCount are cast to int for
                    // the requester.
                    final List list = new NewsRequester()
                            .requestNews(serialId, (int) cursor, (int) pageCount);
                    if (list != null) {
                        // With pageCount 20, a page of 20 items sets hasMore true and moves cursor
                        // from 1 to 2; a page of 19 ends paging. A null list leaves cursor
                        // unchanged.
                        hasMore = list.size() >= pageCount;
                        cursor++;
                    } else {
                        hasMore = false;
                    }
                    // The view runs on the UI thread and receives the cursor after it has already
                    // been advanced.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().updateNews(list, cursor);
                            getView().hasMorePage(hasMore);
                        }
                    });
                } catch (InternalException | HttpException | ApiException e) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().updateNewsFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取资讯顶部广告
     */
    public void getNewsAd(long serialId) {
        AdOptions adOptions = new AdOptions.Builder(253)
                .addParam("seriesId", String.valueOf(serialId))
                .build();
        AdManager.getInstance().load(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                if (CollectionUtils.isNotEmpty(itemHandlers)) {
                    getView().onGetNewsAd(itemHandlers.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.e("SerialDetailPresenter", "加载资讯顶部广告失败", throwable);
            }
        });
    }


    public void getEntrance() {
        // A showBundle of 0 clears the entrances right away without a network request.
        if (RemoteConfigValueProvider.getInstance().showBundle() == 0) {
            getView().updateEntrance(null);
        } else {
            new GetSerialDetailEntranceRequester().request(new McbdRequestCallback<List<EntranceEntity>>() {
                @Override
                public void onNetError(String s) {

                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {

                }

                @Override
                public void onApiSuccess(List<EntranceEntity> list) {
                    // An empty result or a failure leaves both the stored list and the view
                    // unchanged.
                    if (CollectionUtils.isNotEmpty(list)) {
                        localEntranceList.clear();
                        localEntranceList.addAll(list);
                        getView().updateEntrance(localEntranceList);
                    }
                }
            });
        }
    }

    /**
     * 获取车系详情接口(入口API)
     *
     * @param serialId
     */
    public void getSerialDetail(String serialId) {
        getSerialDetail(serialId, null);
    }

    /**
     * 获取车系详情接口(入口API)
     *
     * @param serialId
     * @param selectYear 选中的车款年份
     */
    public void getSerialDetail(String serialId, String selectYear) {
        GetSerialDetailRequester request = new GetSerialDetailRequester(serialId, selectYear);
        // Because of this, the grouping work below runs in the background and every view call has
        // to be wrapped in ThreadUtils.post.
        request.setCallBackOnUIThread(false);//在子线程回调
        request.request(new McbdRequestCallback<SerialDetailRsp>() {
            @Override
            public void onNetError(String s) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().netError();
                    }
                });
            }

            @Override
            public void onFailLoaded(final int errorCode, final String errorMessage) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateSerialDetailInfoFailed(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onApiSuccess(SerialDetailRsp data) {
                rsp = data;

                // 往数据库添加该车系历史
                SerialEntity serialEntity = rsp.getSerial();
                if (serialEntity != null) {
                    // Browsing history is recorded before the view check, so it is saved even if
                    // the view has already gone.
                    McbdDB.getInstance().addHistorySerial(serialEntity);
                }

                if (getView() == null) {
                    return;
                }
                // Show and hide groups are merged so that allCarList and years cover every car,
                // whether it is on sale or not.
                List<CarGroupEntity> allCarGroupList = new ArrayList<>();
                allCarGroupList.addAll(rsp.getShowList());
                allCarGroupList.addAll(rsp.getHideList());
                allCarList = calculateCarList(allCarGroupList);
                // Order matters: grouping() reads years, and calculateTabYears reads showCarMap,
                // so both must be built before the calls that use them.
                years = calculateYears(allCarList);
                showCarMap = grouping(rsp.getShowList());
                hideCarMap = grouping(rsp.getHideList());
                showYears = calculateTabYears();

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateSerialDetailInfo(rsp);
                        getView().updateTabList(years, showYears, tag);
                        getView().updateDownPayment(rsp.getAdEntrance());
                    }
                });

                List<EntranceReplaceEntity> topEntranceList = rsp.getTopEntranceList();

                // Runs only if getEntrance has already stored entrances. Each entry's key is used
                // as a position in localEntranceList, and its value replaces that slot and is also
                // recorded in entranceFromNet; entries whose key is past the end are skipped.
                if (CollectionUtils.isNotEmpty(localEntranceList) && CollectionUtils.isNotEmpty(topEntranceList)) {
                    entranceFromNet.clear();
                    for (int i = 0; i < topEntranceList.size(); i++) {
                        if (topEntranceList.get(i).getKey() >= localEntranceList.size()) {
                            continue;
                        }
                        localEntranceList.set(topEntranceList.get(i).getKey(), topEntranceList.get(i).getValue());
                        entranceFromNet.put(topEntranceList.get(i).getKey(), topEntranceList.get(i).getValue());
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().updateEntrance(localEntranceList);
                        }
                    });

                }

                SerialEntity serial = rsp.getSerial();
                // A saleStatus of 0 starts a second-hand car lookup over the series' own min–max
                // price range.
                if (serial != null && serial.getSaleStatus() == 0) {
                    getInterestedSecondCar(serial.getId(), serial.getMinPrice(), serial.getMaxPrice());
                }

            }
        });

    }

    /**
     * 获取可能感兴趣的二手车
     *
     * @param seriesId
     * @param minPrice
     * @param maxPrice
     */
    public void getInterestedSecondCar(long seriesId, long minPrice, long maxPrice) {
        // Uses the current area code; both failures are ignored, and the view is only called when
        // the item list is not empty.
        new InterestedSecondCarRequester(AreaContext.getInstance().getCurrAreaCode(),
                minPrice, maxPrice, seriesId, -1)
                .request(new McbdRequestCallback<InterestedSecondCarRsp>() {
                    @Override
                    public void onNetError(String s) {

                    }

                    @Override
                    public void onFailLoaded(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onApiSuccess(InterestedSecondCarRsp data) {
                        if (data == null || CollectionUtils.isEmpty(data.getItemList())) {
                            return;
                        }
                        getView().onGetInterestedSecondCar(data.getItemList());
                    }
                });
    }

    /**
     * 获取选车竞品对比广告
     *
     * @param brandId
     * @param seriesId
     */
    public void getCompetitorAd(long brandId, long seriesId) {
        AdOptions adOptions = new AdOptions.Builder(307)
                .addParam("brandId", String.valueOf(brandId))
                .addParam("seriesId", String.valueOf(seriesId))
                .build();
        AdManager.getInstance().load(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                if (CollectionUtils.isNotEmpty(itemHandlers)) {
                    // Picks the first non-null handler; when every entry is null, no ad is shown
                    // and errors are dropped.
                    AdItemHandler itemHandler = null;
                    for (AdItemHandler item : itemHandlers) {
                        if (item != null) {
                            itemHandler = item;
                            break;
                        }
                    }
                    if (itemHandler != null) {
                        getView().onGetCompetitorAd(itemHandler);
                    }
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    /**
     * 获取浮动广告
     *
     * @param brandId
     * @param seriesId
     */
    public void getFloatAd(long brandId, long seriesId) {
        AdOptions adOptions = new AdOptions.Builder(198)
                .addParam("brandId", String.valueOf(brandId))
                .addParam("seriesId", String.valueOf(seriesId))
                .build();
        AdManager.getInstance().load(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                if (CollectionUtils.isNotEmpty(itemHandlers)) {
                    // Same selection as the competitor ad: the first non-null handler wins.
                    AdItemHandler itemHandler = null;
                    for (AdItemHandler item : itemHandlers) {
                        if (item != null) {
                            itemHandler = item;
                            break;
                        }
                    }
                    if (itemHandler != null) {
                        getView().onGetFloatAd(itemHandler);
                    }
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    /**
     * 根据page获取并更新车款列表
     *
     * @param tag
     * @param needLog
     */
    public void getCarListByTabTag(String tag, boolean needLog) {
        // Remembers the tab so that a later updateTabList call can pass it back.
        this.tag = tag;

        List<CarGroupEntity> items = new ArrayList<>();
        List<CarGroupEntity> list1 = showCarMap.get(tag);
        List<CarGroupEntity> list2 = hideCarMap.get(tag);
        //不是点击更多 或者 显示的是已停售车款，都不显示停售按钮
        if (CollectionUtils.isEmpty(list1) || CollectionUtils.isEmpty(list2) || !needLog) {
            needLog = false;
            if (!CollectionUtils.isEmpty(list1)) {
                items.addAll(list1);
            }
            if (!CollectionUtils.isEmpty(list2)) {
                items.addAll(list2);
            }
        } else {
            items.addAll(list1);
        }

        // Stores the flag through the getter, so a map set by setNeedShowMoreMaps receives it.
        getNeedShowMoreMaps().put(tag, needLog);
        getView().updateCarList(items, needLog, tag);
    }

    /**
     * 计算该车系下所有的年款
     *
     * @param allCarList
     * @return
     */
    private List<String> calculateYears(List<CarEntity> allCarList) {
        // An empty car list gives an empty result, with no 全部 entry.
        List<String> years = new ArrayList<>();
        if (!CollectionUtils.isEmpty(allCarList)) {
            years.add("全部");
            for (CarEntity carEntity : allCarList) {
                String year = carEntity.getYear();
                if (!years.contains(year)) {
                    years.add(year);
                }
            }

            // Reverses natural String order. For digit-only years, 全部 stays first because its
            // characters have higher code points than digits, e.g. [全部, 2018, 2020] becomes [全部,
            // 2020, 2018].
            Collections.sort(years, new Comparator<String>() {
                public int compare(String str1, String str2) {
                    return 0 - str1.compareTo(str2);
                }
            });
        }
        return years;
    }

    /**
     * 计算TAB集合（显示在车系详情页面的TAB）
     *
     * @return
     */
    private List<String> calculateTabYears() {
        // For example, years [全部, 2020, 2018] with only 2020 in showCarMap give [全部, 2020款,
        // 2018款(停)].
        List<String> yearsTab = new ArrayList<>();
        if (!CollectionUtils.isEmpty(years)) {
            yearsTab.add("全部");
            for (String year : years) {
                // This also stores 全部 as true, overwriting whatever getCarListByTabTag recorded
                // before.
                needShowMoreMaps.put(year, true);//所有的tab都显示"查看停售车款"
                if (!"全部".equals(year)) {
                    String carStr = "款";
                    if (!showCarMap.containsKey(year)) {
                        carStr += "(停)";
                    }
                    yearsTab.add(year + carStr);
                }
            }
        }
        return yearsTab;
    }

    /**
     * Flattens the groups in order without removing repeats; it reads each group's car list
     * directly.
     */
    private List<CarEntity> calculateCarList(List<CarGroupEntity> allGroupList) {
        List<CarEntity> carList = new ArrayList<>();
        for (CarGroupEntity sg : allGroupList) {
            carList.addAll(sg.getCarList());
        }
        return carList;
    }

    /**
     * 按年份分组
     *
     * @param carGroupEntities
     * @return
     */
    private Map<String, List<CarGroupEntity>> grouping(List<CarGroupEntity> carGroupEntities) {
        // LinkedHashMap keeps 全部 first, with the other keys following the order of years.
        Map<String, List<CarGroupEntity>> listMap = new LinkedHashMap<>();
        if (!CollectionUtils.isEmpty(carGroupEntities)) {
            // 全部 points at the caller's list itself, not a copy.
            listMap.put("全部", carGroupEntities);

            for (String year : years) {
                if (!"全部".equals(year)) {
                    List<CarGroupEntity> stateGroup = new ArrayList<>();

                    for (CarGroupEntity carGroupEntity : carGroupEntities) {
                        // Each year gets new group objects with the same id and name that hold
                        // only that year's cars. For example, a group with 2020 and 2019 cars
                        // appears under both keys, each time with only its matching cars. Groups
                        // left empty are dropped, and a year with no groups gets no key.
                        CarGroupEntity extractCarGroup = new CarGroupEntity();
                        extractCarGroup.setGroupId(carGroupEntity.getGroupId());
                        extractCarGroup.setGroupName(carGroupEntity.getGroupName());
                        List<CarEntity> extractCarList = new ArrayList<>();
                        for (CarEntity carEntity : carGroupEntity.getCarList()) {
                            if (!TextUtils.isEmpty(year) && year.equals(carEntity.getYear())) {
                                extractCarList.add(carEntity);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(extractCarList)) {
                            extractCarGroup.setCarList(extractCarList);
                            stateGroup.add(extractCarGroup);
                        }
                    }

                    if (!CollectionUtils.isEmpty(stateGroup)) {
                        listMap.put(year, stateGroup);
                    }
                }
            }
        }

        return listMap;
    }

    /**
     * 判断车系是否被收藏
     *
     * @param serialEntity
     * @return
     */
    public boolean isFavorite(SerialEntity serialEntity) {
        // A null entity counts as not a favorite; otherwise the stored favorite is looked up by id
        // on the calling thread.
        return serialEntity != null
                && McbdDB.getInstance().getFavoriteSerialWithUsable(serialEntity.getId()) != null;
    }

    /**
     * 添加收藏
     *
     * @param serialEntity
     */
    public void addFavorite(final SerialEntity serialEntity) {
        if (serialEntity != null) {
            // The write happens on the background executor, so isFavorite called right after may
            // not see it yet. A null entity is ignored.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    McbdDB.getInstance().addFavoriteSerial(serialEntity);
                }
            });
        }
    }

    /**
     * 取消收藏
     *
     * @param serialEntity
     */
    public void deleteFavorite(final SerialEntity serialEntity) {
        if (serialEntity != null) {
            // Removes the favorite by series id in the background; a null entity is ignored.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    McbdDB.getInstance().deleteFavoriteBySerialId(serialEntity.getId());
                }
            });
        }
    }

    public List<CarEntity> getAllCarList() {
        return allCarList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SerialDetailRsp getRsp() {
        return rsp;
    }

    /**
     * Returns the live map, so changes made by callers affect the flags that getCarListByTabTag
     * and calculateTabYears write.
     */
    public Map<String, Boolean> getNeedShowMoreMaps() {
        return needShowMoreMaps;
    }

    public void setNeedShowMoreMaps(Map<String, Boolean> needShowMoreMaps) {
        this.needShowMoreMaps = needShowMoreMaps;
    }

    public SparseArray<EntranceEntity> getEntranceFromNet() {
        return entranceFromNet;
    }

    public List<EntranceEntity> getLocalEntranceList() {
        return localEntranceList;
    }
}

package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.api.CarBasicGetCompeteBrandApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandCompeteEntity;
import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialListBrandRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a brand's serials for ISerialListView. With showPartFirst only the serials on sale are
 * shown and seeAll adds those no longer on sale; otherwise both come at once. The list ad (slot
 * 308) goes to the top of the first group once both have arrived.
 */
public class SerialListPresenter extends BasePresenter<ISerialListView> {
    private List<SerialGroupEntity> allList;
    private AdItemHandler adItem;
    private boolean adMerged;
    private List<SerialGroupEntity> partShown;

    public SerialListPresenter(ISerialListView view) {
        setView(view);
    }

    public void getSerialList(String brandId, final boolean showPartFirst, boolean loadCompeteBrand) {
        if (getView() != null) {
            getView().showLoading();
        }
        new GetSerialListBrandRequester(brandId).request(new McbdRequestCallback<GetSerialListBrandRsp>() {
            @Override
            public void onApiSuccess(GetSerialListBrandRsp rsp) {
                if (getView() == null) {
                    return;
                }
                List<SerialGroupEntity> showList = rsp == null ? null : rsp.getShowList();
                List<SerialGroupEntity> hideList = rsp == null ? null : rsp.getHideList();
                allList = new ArrayList<>();
                if (showList != null) {
                    allList.addAll(showList);
                }
                if (hideList != null) {
                    allList.addAll(hideList);
                }
                List<SerialGroupEntity> parallelList = toGroups(rsp == null ? null : rsp.getParallelSeriesGroupList());
                allList.addAll(parallelList);
                adMerged = false;
                mergeAd();
                boolean hasMore = showPartFirst && CollectionUtils.isNotEmpty(hideList) && CollectionUtils.isNotEmpty(showList);
                List<SerialGroupEntity> partList = new ArrayList<>();
                if (hasMore) {
                    partList.addAll(showList);
                    partList.addAll(parallelList);
                }
                partShown = hasMore ? partList : null;
                getView().updateBrandInfo(rsp == null ? null : rsp.getBrand(), hasMore);
                getView().updateSerialList(hasMore ? partList : allList, hasMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().updateSerialListFailed();
                }
            }

            @Override
            public void onNetError(String errorMessage) {
                if (getView() != null) {
                    getView().onNetError();
                }
            }
        });
        if (loadCompeteBrand) {
            getCompeteBrandList(brandId);
        }
    }

    /**
     * Shows the whole list, the serials no longer on sale included.
     */
    public void seeAll() {
        if (getView() != null && allList != null) {
            partShown = null;
            getView().showAllSerialList(allList);
        }
    }

    public void getSerialListAd(long brandId) {
        AdOptions adOptions = new AdOptions.Builder(308)
                .addParam("brandId", String.valueOf(brandId))
                .build();
        AdManager.getInstance().load(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                if (CollectionUtils.isNotEmpty(itemHandlers)) {
                    adItem = itemHandlers.get(0);
                    if (mergeAd() && getView() != null) { // the list is shown already: show it again with the ad row
                        getView().updateSerialList(partShown != null ? partShown : allList, partShown != null);
                    }
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }
        });
    }

    /**
     * The parallel-import groups as serial groups, each row carrying its parallel-import serial.
     */
    private static List<SerialGroupEntity> toGroups(List<ParallelImportGroupEntity> parallelGroups) {
        List<SerialGroupEntity> groups = new ArrayList<>();
        if (parallelGroups == null) {
            return groups;
        }
        for (ParallelImportGroupEntity parallelGroup : parallelGroups) {
            if (CollectionUtils.isEmpty(parallelGroup.getItemList())) {
                continue;
            }
            SerialGroupEntity group = new SerialGroupEntity();
            group.setGroupId(parallelGroup.getGroupId());
            group.setGroupName(parallelGroup.getGroupName());
            List<SerialEntity> rows = new ArrayList<>();
            for (ParallelImportSerialEntity item : parallelGroup.getItemList()) {
                SerialEntity row = new SerialEntity();
                row.setExtraObject(item);
                rows.add(row);
            }
            group.setSerialList(rows);
            groups.add(group);
        }
        return groups;
    }

    private boolean mergeAd() {
        if (allList == null || adItem == null || adMerged || allList.isEmpty()
                || allList.get(0).getSerialList() == null) {
            return false;
        }
        SerialEntity adEntity = new SerialEntity();
        adEntity.setExtraObject(adItem);
        allList.get(0).getSerialList().add(0, adEntity);
        adMerged = true;
        return true;
    }

    private void getCompeteBrandList(String brandId) {
        final CarBasicGetCompeteBrandApi api = new CarBasicGetCompeteBrandApi();
        api.setBrandId(Integer.parseInt(brandId));
        ApiExecutor.execute(new McbdBaseApiContext<SerialListPresenter, PageModel<BrandCompeteEntity>>(this) {
            @Override
            public PageModel<BrandCompeteEntity> request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<BrandCompeteEntity> result) {
                List<BrandEntity> brands = new ArrayList<>();
                if (result != null && result.getData() != null) {
                    for (BrandCompeteEntity compete : result.getData()) {
                        BrandEntity brand = new BrandEntity();
                        brand.setId(compete.getBrandId());
                        brand.setName(compete.getBrandName());
                        brand.setLogoUrl(compete.getBrandLogo());
                        brands.add(brand);
                    }
                }
                if (getView() != null) {
                    getView().updateCompeteBrandList(brands);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().updateCompeteBrandListFailed();
                }
            }

            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    getView().updateCompeteBrandListFailed();
                }
            }
        });
    }

    /**
     * The page is gone: results no longer reach it.
     */
    public void detach() {
        setView(null);
    }
}

/*
 * Loads a brand's car-series list and a single list ad independently and combines them for the
 * ISerialListBrandView. Either callback may arrive first. mergeSerialListAndAd is called from
 * both, but it only acts once rsp and adItem are both set, and adMerged stops the ad from being
 * inserted twice. After a list response, parallel-import groups are rewrapped into
 * SerialGroupEntity form, and showPinHeaders may be switched off, before the view receives the
 * data.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListBrandView;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialListBrandRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;

import java.util.ArrayList;
import java.util.List;

public class SerialListBrandPresenter extends BasePresenter<ISerialListBrandView> {
    private GetSerialListBrandRsp rsp;
    private AdItemHandler adItem;
    /**
     * True once the ad has been inserted into the current rsp; every new list response resets it.
     */
    private boolean adMerged = false;
    /**
     * Starts true and is only ever set false, by insertDividerInToGroup; it is passed to the view
     * with every list update.
     */
    private boolean showPinHeaders = true;

    public SerialListBrandPresenter(ISerialListBrandView view) {
        setView(view);
    }

    /**
     * 获取品牌下车系列表（接口和广告）*
     */
    public void getSerialList(String brandId) {
        // 请求品牌下车系列表
        if (!TextUtils.isEmpty(brandId)) {
            // An empty brandId starts no request, and the view is not notified either.
            new GetSerialListBrandRequester(brandId).request(new McbdRequestCallback<GetSerialListBrandRsp>() {
                @Override
                public void onNetError(String s) {
                    getView().getSerialListNetError();
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    getView().getSerialListError();
                }

                @Override
                public void onApiSuccess(GetSerialListBrandRsp data) {
                    rsp = data;

                    // Cleared so that an ad loaded earlier is inserted again into the new
                    // response's first group.
                    adMerged = false;
                    mergeSerialListAndAd();// 将车系数据与广告数据合并

                    // Runs after the merge, so the ad only ever goes into the regular show list
                    // and never into the parallel list.
                    convertParallelList();

                    if (getView() != null) {
                        getView().getSerialListSuccess(rsp, showPinHeaders);
                    }
                }

                @Override
                public void onApiFinished() {

                }
            });
        }
    }

    /**
     * 将平行进口车接口格式转化成统一数据结构
     */
    private void convertParallelList() {
        // Nothing happens when there is no response or it has no parallel groups; rsp's parallel
        // list then stays as received.
        if (rsp == null || CollectionUtils.isEmpty(rsp.getParallelSeriesGroupList())) {
            return;
        }
        List<SerialGroupEntity> serialGroupEntities = new ArrayList<>();
        for (int i = 0; i < rsp.getParallelSeriesGroupList().size(); i++) {
            ParallelImportGroupEntity parallelGroupBean = rsp.getParallelSeriesGroupList().get(i);
            SerialGroupEntity serialGroupEntity = new SerialGroupEntity();
            serialGroupEntity.setGroupId(parallelGroupBean.getGroupId());
            serialGroupEntity.setGroupName(parallelGroupBean.getGroupName());
            // Groups with no items are skipped, so they never reach the converted list.
            if (CollectionUtils.isEmpty(parallelGroupBean.getItemList())) {
                continue;
            }

            List<SerialEntity> serialList = new ArrayList<>();
            for (int ii = 0; ii < parallelGroupBean.getItemList().size(); ii++) {
                // Each parallel item is wrapped as the extraObject of an otherwise empty
                // SerialEntity, the same way the ad is carried in the show list.
                SerialEntity serialEntity = new SerialEntity();
                serialEntity.setExtraObject(parallelGroupBean.getItemList().get(ii));
                serialList.add(serialEntity);
            }
            serialGroupEntity.setSerialList(serialList);
            serialGroupEntities.add(serialGroupEntity);

        }

        insertDividerInToGroup(serialGroupEntities);
        rsp.setParallelList(serialGroupEntities);
    }

    private void insertDividerInToGroup(List<SerialGroupEntity> serialGroupEntities) {
        if (CollectionUtils.isEmpty(serialGroupEntities)) {
            return;
        }
        // A divider is only considered when the first group has a name.
        String name = serialGroupEntities.get(0).getGroupName();//进口车下面的一个品牌
        if (StringUtils.isNotEmpty(name)) {
            for (int i = 0; i < serialGroupEntities.size(); i++) {
                String groupName = serialGroupEntities.get(i).getGroupName();
                // Finds the first group with an empty name, flags its first item with
                // showGroupDivider, turns off pin headers and stops. For example, for groups [A,
                // B, ""], the third group's first item is flagged.
                if (StringUtils.isEmpty(groupName)) {
                    List<SerialEntity> list = serialGroupEntities.get(i).getSerialList();
                    if (CollectionUtils.isNotEmpty(list)) {
                        SerialEntity serialEntity = list.get(0);
                        Object object = serialEntity.getExtraObject();
                        if (object instanceof ParallelImportSerialEntity) {
                            ParallelImportSerialEntity parallelImportSerialEntity = (ParallelImportSerialEntity) serialEntity.getExtraObject();
                            parallelImportSerialEntity.showGroupDivider = true;
                            showPinHeaders = false;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取车系列表广告
     */
    public void getSerialListAd(long brandId) {
        AdOptions adOptions = new AdOptions.Builder(308)
                .addParam("brandId", String.valueOf(brandId))
                .build();
        AdManager.getInstance().load(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlers) {
                if (CollectionUtils.isNotEmpty(itemHandlers)) {
                    // Leaves adItem set to the first non-null handler, or null if every entry is
                    // null. An empty list returns before this point and keeps the previous adItem.
                    for (AdItemHandler item : itemHandlers) {
                        adItem = item;// 这里只取第一个广告位
                        if (adItem != null) {
                            break;
                        }
                    }
                    mergeSerialListAndAd();// 将车系数据与广告数据合并
                    // The view is refreshed here only if the list has already arrived; otherwise
                    // the list callback will do the merge and notify the view.
                    if (rsp != null && adItem != null && getView() != null) {
                        getView().getSerialListSuccess(rsp, showPinHeaders);
                    }
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {


            }
        });
    }

    /**
     * 合并车系列表和广告数据
     */
    private void mergeSerialListAndAd() {
        if (rsp == null || adItem == null || adMerged) {
            return;
        }
        // The ad is wrapped in a SerialEntity and placed at index 0 of the first show group. If
        // that group has no serials, nothing is inserted and adMerged stays false, so a later call
        // can try again.
        List<SerialGroupEntity> serialGroupEntityList = rsp.getShowList();
        if (CollectionUtils.isEmpty(serialGroupEntityList)) {
            return;
        }
        List<SerialEntity> serialEntityList = serialGroupEntityList.get(0).getSerialList();
        if (CollectionUtils.isNotEmpty(serialEntityList)) {
            SerialEntity serialEntity = new SerialEntity();
            serialEntity.setExtraObject(adItem);
            serialEntityList.add(0, serialEntity);
            adMerged = true;
        }
    }
}

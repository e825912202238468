package com.solvino.qichebaojia.lib.app.common.serial.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;

import java.util.List;

/**
 * 车系详情页（v3）: what SerialDetailPresenter hands to the screen.
 */
public interface ISerialDetailView extends IBaseView {

    void updateSerialDetailInfo(SerialDetailRsp rsp);

    void updateSerialDetailInfoFailed(int errorCode, String errorMessage);

    void netError();

    /**
     * @param years     all year tabs, 全部 first
     * @param showYears the tab texts (年款, 停售 marked)
     * @param tag       the tab shown last
     */
    void updateTabList(List<String> years, List<String> showYears, String tag);

    void updateCarList(List<CarGroupEntity> list, boolean showStopSaleButton, String tag);

    void updateDownPayment(EntranceEntity entrance);

    /**
     * @param list null when the entrances are switched off
     */
    void updateEntrance(List<EntranceEntity> list);

    void updateNews(List list, long cursor);

    void updateNewsFailed();

    void hasMorePage(boolean hasMore);

    void onGetNewsAd(AdItemHandler adItemHandler);

    void onGetCompetitorAd(AdItemHandler adItemHandler);

    void onGetFloatAd(AdItemHandler adItemHandler);

    void onGetInterestedSecondCar(List<ErshouCheEntity> list);
}

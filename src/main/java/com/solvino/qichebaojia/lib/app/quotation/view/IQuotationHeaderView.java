package com.solvino.qichebaojia.lib.app.quotation.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.OperationConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 报价Tab Header View
 */
public interface IQuotationHeaderView extends IBaseView {

    //品牌列表
    void updateBrandList(List<BrandEntity> entities);

    //更新选车数量
    void updateChooseCarCount(CarCountByConditionEntity carCountByConditionEntity);

    // 拍照识别入口
    void showRecognitionCarFunc();

    // 隐藏拍照识别入口
    void hideRecognitionCarFunc();

    // 搜索您想要的品牌标签
    void updateTag(List<EntranceInfo> tagRecommendList);

    // 搜索您想要的品牌标签广告
    void onGetTagAd(AdItemHandler adItemHandler);

    // 顶部Banner广告加载成功
    void onGetTopBannerAd();

    //历史浏览
    void updateHistoryList(List<SerialEntity> serialEntities);

    //热门车型
    void updateHotSerialList(List<SerialEntity> serialEntities);

    // 热门车型广告
    void onHotSerialAd(AdItemHandler adItemHandler);

    //入口
    void updateEntrance(List<EntranceInfo> list);

    //获取运营配置成功
    void onGetOperationConfig(OperationConfigEntity entity);

    //获取运营配置失败
    void onGetOperationConfigError(String errorMsg);

}

package com.solvino.qichebaojia.lib.app.quotation.view;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;

/**
 * 报价Tab View
 */
public interface IQuotationView extends IBaseView {

    // 首页Tab悬浮广告
    void onGetFloatAd(AdItemHandler adItemHandler);

    // 无首页Tab悬浮广告
    void hasNotFloatAd();

    // 显示首页用户弹窗
    void showHomeUserPop(HomeUserPopEntity entity);

}

/*
 * Drives the quotation page view with two asynchronous loads. The first is a floating ad,
 * requested only when the remote showAdvert switch allows it. The second is a home user pop-up,
 * whose request carries the current area code and price range. Results reach IQuotationView
 * through callbacks, and a missing pop-up or a failed pop-up request is only logged.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationView;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.HomeUserPopInfoRequester;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.List;

public class QuotationPresenter extends BasePresenter<IQuotationView> {
    private static final String TAG = "QuotationPresenter";

    public QuotationPresenter(IQuotationView view) {
        setView(view);
    }

    /**
     * When showAdvert is off, no request is made and the view is not told either way.
     */
    public void getFloatAd() {
        Logger.e(TAG, "获取车型库页悬浮广告");
        if (RemoteConfigValueProvider.getInstance().showAdvert()) {
            AdOptions options = new AdOptions.Builder(258).build();
            AdManager.getInstance().loadAd(options, new AdDataListener() {
                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                    if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(adItemHandlers)) {
                        AdItemHandler targetAdItemHandler = null;
                        // The first non-null handler is used. If every handler is null, nothing
                        // reaches the view, not even hasNotFloatAd, which only the error callback
                        // sends.
                        for (AdItemHandler adItemHandler : adItemHandlers) {
                            if (adItemHandler != null) {
                                targetAdItemHandler = adItemHandler;
                                break;
                            }
                        }
                        if (targetAdItemHandler != null) {
                            Logger.e(TAG, "获取到车型库页悬浮广告");
                            getView().onGetFloatAd(targetAdItemHandler);
                        }
                    }
                }

                @Override
                public void onReceiveError(Throwable throwable) {
                    Logger.e(TAG, "没有获取到车型库页悬浮广告");
                    getView().hasNotFloatAd();
                }
            });
        }
    }


    public void getHomeUserPopModel() {
        String areaCode = AreaContext.getInstance().getCurrAreaCode();
        //价位
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        // A range of 10 to 15 is sent as 100000 and 150000. A negative bound such as -1 is sent as
        // 0 instead of being multiplied.
        long minPrice = priceRange.getMin() < 0 ? 0 : priceRange.getMin() * 10_000;//把万转换成元
        long maxPrice = priceRange.getMax() < 0 ? 0 : priceRange.getMax() * 10_000;//把万转换成元

        HomeUserPopInfoRequester homeUserPopInfoRequester = new HomeUserPopInfoRequester(areaCode, minPrice, maxPrice);

        homeUserPopInfoRequester.request(new McbdRequestCallback<HomeUserPopEntity>() {
            @Override
            public void onApiSuccess(HomeUserPopEntity entity) {
                // A null entity shows nothing and is not reported to the view.
                if (entity != null) {
                    getView().showHomeUserPop(entity);
                }
            }

            @Override
            public void onNetError(String message) {
                Logger.d(TAG, message);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                Logger.d(TAG, message);
            }
        });
    }
}

/*
 * Collects query parameters for a used-car list request through chained build calls into one
 * shared UrlParamMap. loadErshouche then runs McbdSamePriceCarListApi through ApiExecutor and
 * forwards the page data, network errors or failure codes to the caller's callback. The build
 * calls must come before loadErshouche, because the request reads the same map. Two other methods
 * open used-car listings, either as a web page in HTML5WebView2 or through ErshoucheUtils.
 */
package com.solvino.qichebaojia.lib.chexingku.buycarguide.controller;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.api.McbdSamePriceCarListApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.DnaErshoucheResultEntity;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;

public class BitautoDnaErshouHttpController {

    private String ershouServer = "http://api.example";
    private String ershoucheApi = "/api/mcbd/same-price-car/list.htm";
    private String ershoucheSignKey = "YOUR_SIGN_KEY";

    /**
     * Shared by every build call and the request. Calling a build method twice replaces that key's
     * earlier value.
     */
    UrlParamMap urlParamMap;

    public BitautoDnaErshouHttpController() {
        urlParamMap = new UrlParamMap();
    }

    private String minPrice;
    private String maxPrice;
    private String cityId;


    public BitautoDnaErshouHttpController buildCityId(String cityId){
        this.cityId = cityId;
        urlParamMap.put("ycCity", this.cityId);
        return this;
    }

    public BitautoDnaErshouHttpController buildMinPrice(String minPrice){
        this.minPrice = minPrice;
        urlParamMap.put("minPrice", this.minPrice);
        return this;
    }

    public BitautoDnaErshouHttpController buildMaxPrice(String maxPrice){
        this.maxPrice = maxPrice;
        urlParamMap.put("maxPrice", this.maxPrice);
        return this;
    }

    public void loadErshouche(final McbdCacheBaseApi.SingleCallback callback){
        // Without a callback nobody could receive the result, so no request is sent.
        if(callback == null){
            return;
        }

        // The context is created with this controller, and request runs inside the ApiExecutor
        // call. The overridden callbacks then relay each outcome.
        ApiExecutor.execute(new McbdBaseApiContext<BitautoDnaErshouHttpController, PageModel<DnaErshoucheResultEntity>>(this) {
            @Override
            public PageModel<DnaErshoucheResultEntity> request() throws Exception {
                McbdSamePriceCarListApi api = new McbdSamePriceCarListApi();
                api.setUrlParamMap(urlParamMap);
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<DnaErshoucheResultEntity> data) {
                if(callback != null) {
                    callback.onSuccessLoaded(data.getPaging(), data.getData());
                }
            }

            @Override
            public void onNetError(String info) {
                // The base handling runs before the caller's callback is told of the error.
                super.onNetError(info);
                if(callback != null) {
                    callback.onNetError(info);
                }
            }

            @Override
            public void onFailLoaded(int statusCode, String errorMessage) {
                super.onFailLoaded(statusCode, errorMessage);
                if(callback != null) {
                    callback.onFailLoaded(statusCode, errorMessage);
                }
            }
        });

    }


    public void jumpToXiaoZhuErshoucheWeb(Activity activity, String ershoucheUrl){
        if(activity == null){
            return;
        }
        // The extras configure the web page: open the given URL, don't append hash connect
        // parameters, hide the right button and show load progress.
        Intent intent1 = new Intent(activity, HTML5WebView2.class);
        intent1.putExtra("baseURL", ershoucheUrl);
        intent1.putExtra("useHashConnectParams", false);
        intent1.putExtra("hideRightButton", true);
        intent1.putExtra("showProgress", true);
        activity.startActivity(intent1);
    }

    /**
     * Static and independent of the builder state. The activity is only checked for being absent
     * or finishing and is not passed on.
     */
    public static void jumpToXiaoZhuErshoucheNative(Activity activity, int serialId, String serialName){
        if(activity == null || activity.isFinishing()){
            return;
        }
        ErshoucheUtils.openErshoucheCarList(0, serialId, serialName, -1, -1);
    }
}

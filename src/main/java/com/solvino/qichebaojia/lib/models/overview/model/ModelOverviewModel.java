/*
 * Groups what the car model page shows: basic model info, a dealer price response, competing
 * series, news articles, second-hand cars, a second-hand text and a comparison count. Callers set
 * each field independently. The one link is that the second-hand text is mirrored into the
 * ModelBasicInfo, so setModelBasicInfo has to run before setSecondhandStr.
 */
package com.solvino.qichebaojia.lib.models.overview.model;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.rendavik.android.model.CarInfo;

import com.solvino.qichebaojia.lib.serials.overview.model.CompetitiveSerial;

import java.util.List;

/**
 * 车型页面数据类
 *
 */
public class ModelOverviewModel {

    private ModelBasicInfo modelBasicInfo;
    private FetchMoreResponse<DealerPrice> dealerPriceInfo;
    private List<CompetitiveSerial> competitiveSerials;
    private List<ArticleListEntity> news;
    private List<CarInfo> secondHandCars;

    private String secondhandStr;
    private int pkCount;

    public String getSecondhandStr() {
        return secondhandStr;
    }

    /**
     * Keeps both copies equal by writing through to modelBasicInfo. Calling this before
     * setModelBasicInfo throws a NullPointerException, and a ModelBasicInfo set afterwards does
     * not receive the text.
     */
    public void setSecondhandStr(String secondhandStr) {
        this.secondhandStr = secondhandStr;
        // 同步到ModelBasicInfo
        this.modelBasicInfo.setSecondhandStr(secondhandStr);
    }

    public ModelBasicInfo getModelBasicInfo() {
        return modelBasicInfo;
    }

    public void setModelBasicInfo(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }

    public FetchMoreResponse<DealerPrice> getDealerPriceInfo() {
        return dealerPriceInfo;
    }

    public void setDealerPriceInfo(FetchMoreResponse<DealerPrice> dealerPriceInfo) {
        this.dealerPriceInfo = dealerPriceInfo;
    }

    public List<CompetitiveSerial> getCompetitiveSerials() {
        return competitiveSerials;
    }

    public void setCompetitiveSerials(List<CompetitiveSerial> competitiveSerials) {
        this.competitiveSerials = competitiveSerials;
    }

    public List<ArticleListEntity> getNews() {
        return news;
    }

    public void setNews(List<ArticleListEntity> news) {
        this.news = news;
    }

    public int getPkCount() {
        return pkCount;
    }

    public void setPkCount(int pkCount) {
        this.pkCount = pkCount;
    }

    @Override
    public String toString() {
        // The string omits secondHandCars and secondhandStr; the nested info comes from
        // ModelBasicInfo's own toString.
        return "ModelOverviewModel{" +
                "modelBasicInfo=" + modelBasicInfo +
                ", dealerPriceInfo=" + dealerPriceInfo +
                ", competitiveSerials=" + competitiveSerials +
                ", news=" + news +
                ", pkCount=" + pkCount +
                '}';
    }

    public void setSecondHandCars(List<CarInfo> secondHandCars) {
        this.secondHandCars = secondHandCars;
    }

    public List<CarInfo> getSecondHandCars() {
        return secondHandCars;
    }
}

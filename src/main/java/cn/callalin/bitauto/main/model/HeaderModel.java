/*
 * Groups three lists for a header section: recommended serial entities, brand entities and history
 * entries. Each setter stores the given reference directly and each getter returns it as is, so
 * callers share the same list objects. Any field may be null if its setter was never called.
 */
package cn.callalin.bitauto.main.model;

import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.History;

import java.util.List;

public class HeaderModel {
    /**
     * Same element type that DailyRecommendPagerPresenter binds to its adapter.
     */
    private List<SerialEntity> dailyRecommendData;
    private List<BrandEntity> brandData;
    private List<History> historyData;

    public List<SerialEntity> getDailyRecommendData() {
        return dailyRecommendData;
    }

    public void setDailyRecommendData(List<SerialEntity> dailyRecommendData) {
        this.dailyRecommendData = dailyRecommendData;
    }

    public List<BrandEntity> getBrandData() {
        return brandData;
    }

    public void setBrandData(List<BrandEntity> brandData) {
        this.brandData = brandData;
    }

    public List<History> getHistoryData() {
        return historyData;
    }

    public void setHistoryData(List<History> historyData) {
        this.historyData = historyData;
    }

}

package cn.callalin.xiaomi.android.wz.home.model;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;

/**
 * One row of the violation home feed. viewType picks the row kind (10002 car, 10003 add car,
 * 10004 topics, 10005 car life, 10006 article, 10007 load more, 10008 above-car link, 10009 goods,
 * 10010 footer); the other fields hold the data of that kind.
 */
public class HomeItem {

    private final int viewType;
    private VehicleEntity car;
    private WeiZhangStatistics statistics;
    /** Violation count seen at the last query; -1 until known. */
    private int recordCount = -1;
    /** Unprocessed violations counted for the car. */
    private int calmetecCount;
    private boolean showFlag;
    private boolean updated;
    private boolean showAddCar;
    private LinkConfig linkConfig;
    private List<TopicListJsonData> topicList;
    private ArticleListEntity article;
    private List<AdItemHandler> adItemHandlers;

    public HomeItem(int viewType) {
        this.viewType = viewType;
    }

    public HomeItem(int viewType, VehicleEntity car) {
        this.viewType = viewType;
        this.car = car;
    }

    public int getViewType() {
        return viewType;
    }

    public VehicleEntity getCar() {
        return car;
    }

    public WeiZhangStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(WeiZhangStatistics statistics) {
        this.statistics = statistics;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getCalmetecCount() {
        return calmetecCount;
    }

    public void setCalmetecCount(int calmetecCount) {
        this.calmetecCount = calmetecCount;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isShowAddCar() {
        return showAddCar;
    }

    public void setShowAddCar(boolean showAddCar) {
        this.showAddCar = showAddCar;
    }

    public LinkConfig getLinkConfig() {
        return linkConfig;
    }

    public void setLinkConfig(LinkConfig linkConfig) {
        this.linkConfig = linkConfig;
    }

    public List<TopicListJsonData> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListJsonData> topicList) {
        this.topicList = topicList;
    }

    public ArticleListEntity getArticle() {
        return article;
    }

    public void setArticle(ArticleListEntity article) {
        this.article = article;
    }

    public List<AdItemHandler> getAdItemHandlers() {
        return adItemHandlers;
    }

    public void setAdItemHandlers(List<AdItemHandler> adItemHandlers) {
        this.adItemHandlers = adItemHandlers;
    }
}

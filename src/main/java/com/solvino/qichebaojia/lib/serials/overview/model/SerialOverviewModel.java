/*
 * Bundles everything shown for one serial overview: basic info, categorized models, competing
 * serials, news, related serials and the set of car ids chosen for comparison. The comparison
 * count is read from that id set. The secondhand text is pushed into the basic info, so the basic
 * info must be set before setSecondhandStr is called.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.solvino.qichebaojia.lib.api.data.RelateSerials;

import java.util.List;
import java.util.Set;

/**
 * 车系概览的model，用于数据承载.
 */
public class SerialOverviewModel {
    private SerialBasicInfo serialBasicInfo;

    private List<SerialCategory> serialCategories; // 各种分类车系

    private List<CompetitiveSerial> competitiveSerials; // 竞争车系

    private List<ArticleListEntity> news;

    /**
     * A Set, so an id added twice counts only once toward getPkCount.
     */
    private Set<Integer> pkCarIds;

    private List<RelateSerials> relateSerialses;

    private int pkCount;

    private String secondhandStr;

    public List<RelateSerials> getRelateSerialses() {
        return relateSerialses;
    }

    public void setRelateSerialses(List<RelateSerials> relateSerialses) {
        this.relateSerialses = relateSerialses;
    }

    public List<SerialCategory> getSerialCategories() {
        return serialCategories;
    }

    public void setSerialCategories(List<SerialCategory> serialCategories) {
        this.serialCategories = serialCategories;
    }

    public SerialBasicInfo getSerialBasicInfo() {
        return serialBasicInfo;
    }

    public void setSerialBasicInfo(SerialBasicInfo serialBasicInfo) {
        this.serialBasicInfo = serialBasicInfo;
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

    /**
     * Counts the ids in pkCarIds: {101, 205} gives 2 and a null set gives 0; the pkCount field is
     * not consulted.
     */
    public int getPkCount() {
        return pkCarIds != null ? pkCarIds.size() : 0;
    }

    public Set<Integer> getPkCarIds() {
        return pkCarIds;
    }

    public void setPkCarIds(Set<Integer> pkCarIds) {
        this.pkCarIds = pkCarIds;
    }

    public String getSecondhandStr() {
        return secondhandStr;
    }

    /**
     * Writes the value both here and into serialBasicInfo. If serialBasicInfo is still null this
     * throws NullPointerException, and a SerialBasicInfo set afterwards does not receive the
     * value.
     */
    public void setSecondhandStr(String secondhandStr) {
        this.secondhandStr = secondhandStr;
        serialBasicInfo.setSecondhandStr(secondhandStr);
    }

    @Override
    public String toString() {
        return "SerialOverviewModel{" +
                "serialBasicInfo=" + serialBasicInfo +
                ", serialCategories=" + serialCategories +
                ", competitiveSerials=" + competitiveSerials +
                ", pkCarIds=" + pkCarIds +
                ", news=" + news +
                ", pkCount=" + pkCount +
                '}';
    }
}

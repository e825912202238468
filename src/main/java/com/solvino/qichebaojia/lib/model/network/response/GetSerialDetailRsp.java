/*
 * Holds the detail payload for one car series: the series itself, its scores and ranking, model
 * groups to show or filter, competing and same-class series, and panorama and parallel-import
 * data. It is a plain bean with a getter and setter for each field and no logic. Its values are
 * only what has been assigned through those setters.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.HelpSelectCarEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public class GetSerialDetailRsp {

    /**
     * Private fields are written only through the setters below; unset objects stay null, and
     * unset numbers and flags stay zero or false.
     */
    private HelpSelectCarEntity assistChooseCar;
    private SerialEntity serial;
    private String dianping;
    /**
     * Kept as text rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String imageCount;
    /**
     * The score and ranking are strings too, unlike faultCount and crossCountryStar, which are
     * ints.
     */
    private String compositScore;//评分（车系）
    private String ranking;//厂商排名
    private List<SerialEntity> competitiveSerialList;//竞争车系
    /**
     * The two lists are independent references; nothing here keeps showList a subset of hideList.
     */
    private List<CarGroupEntity> hideList;//筛选的 车型 全部
    private List<CarGroupEntity> showList;//显示的车型
    private List<SerialEntity> relatedSerialList;//同级车
    /**
     * This is an int, so an absent value reads as 0 and cannot be told apart from a real zero.
     */
    private int faultCount;//故障率
    /**
     * Exposed through isHasPanorama, which by the JavaBeans is-prefix rule names the boolean
     * property hasPanorama.
     */
    private boolean hasPanorama;//全景
    private String panoramaUrl;
    /**
     * A long that defaults to 0 when never set, so 0 also covers the never-set case.
     */
    private long dealerPriceMin;// 车系最低售价(一口价)
    private String parallelBannerImageUrl;//平行进口车销售顾问Banner首图
    private ParallelImportSerialEntity parallelSerial;// 平行进口车列表
    /**
     * Also an int that defaults to 0 when unset.
     */
    private int crossCountryStar;//越野评分

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getDianping() {
        return dianping;
    }

    public void setDianping(String dianping) {
        this.dianping = dianping;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getCompositScore() {
        return compositScore;
    }

    public void setCompositScore(String compositScore) {
        this.compositScore = compositScore;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public List<SerialEntity> getCompetitiveSerialList() {
        return competitiveSerialList;
    }

    public void setCompetitiveSerialList(List<SerialEntity> competitiveSerialList) {
        this.competitiveSerialList = competitiveSerialList;
    }

    public List<CarGroupEntity> getHideList() {
        return hideList;
    }

    public void setHideList(List<CarGroupEntity> hideList) {
        this.hideList = hideList;
    }

    public List<CarGroupEntity> getShowList() {
        return showList;
    }

    public void setShowList(List<CarGroupEntity> showList) {
        this.showList = showList;
    }

    public List<SerialEntity> getRelatedSerialList() {
        return relatedSerialList;
    }

    public void setRelatedSerialList(List<SerialEntity> relatedSerialList) {
        this.relatedSerialList = relatedSerialList;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public boolean isHasPanorama() {
        return hasPanorama;
    }

    public void setHasPanorama(boolean hasPanorama) {
        this.hasPanorama = hasPanorama;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public String getParallelBannerImageUrl() {
        return parallelBannerImageUrl;
    }

    public void setParallelBannerImageUrl(String parallelBannerImageUrl) {
        this.parallelBannerImageUrl = parallelBannerImageUrl;
    }

    public ParallelImportSerialEntity getParallelSerial() {
        return parallelSerial;
    }

    public void setParallelSerial(ParallelImportSerialEntity parallelSerial) {
        this.parallelSerial = parallelSerial;
    }

    public HelpSelectCarEntity getAssistChooseCar() {
        return assistChooseCar;
    }

    public void setAssistChooseCar(HelpSelectCarEntity assistChooseCar) {
        this.assistChooseCar = assistChooseCar;
    }

    public int getCrossCountryStar() {
        return crossCountryStar;
    }

    public void setCrossCountryStar(int crossCountryStar) {
        this.crossCountryStar = crossCountryStar;
    }

    public long getDealerPriceMin() {
        return dealerPriceMin;
    }

    public void setDealerPriceMin(long dealerPriceMin) {
        this.dealerPriceMin = dealerPriceMin;
    }
}

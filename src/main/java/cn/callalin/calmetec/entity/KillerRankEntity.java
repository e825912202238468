package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One entry of a city's violation ranking (追魂榜).
 */
public class KillerRankEntity extends IdEntity {

    private String carno;
    private String cityCode;
    private int rank;
    private int fine;
    private int score;
    private int weizhangCount;

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWeizhangCount() {
        return weizhangCount;
    }

    public void setWeizhangCount(int weizhangCount) {
        this.weizhangCount = weizhangCount;
    }
}

/*
 * Holds one user's online-time statistics and level data. The same type is parsed from the
 * statistics query and serialised in lists for upload, and it extends the library's id-bearing
 * database entity. Plain getters and setters expose each field. The level-up flag is the
 * exception: its normal setter can only turn it on, and a separate method is needed to clear it.
 */
package com.solvino.qichebaojia.lib.onlinetime.entity;

import cn.callalin.android.core.db.IdEntity;

public class OnlineTimeEntity extends IdEntity {
    private String userId;
    private String userCode;
    private long minutes;
    private long totalMinutes;
    private long totalDays;
    private int rankOverPercent;
    /**
     * Defaults to a fixed level label, so getLevel returns non-null text until a setter or parser
     * replaces it.
     */
    private String level = "车小白";
    private String rankOverRankContent;
    private boolean levelUp;
    private int levelType;
    private String levelMessage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public long getMinutes() {
        return minutes;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public long getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(long totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    public int getRankOverPercent() {
        return rankOverPercent;
    }

    public void setRankOverPercent(int rankOverPercent) {
        this.rankOverPercent = rankOverPercent;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRankOverRankContent() {
        return rankOverRankContent;
    }

    public void setRankOverRankContent(String rankOverRankContent) {
        this.rankOverRankContent = rankOverRankContent;
    }

    public boolean isLevelUp() {
        return levelUp;
    }

    /**
     * Sticky flag: calls with false are ignored, so once true it stays true through later updates,
     * for example a later parse that carries false.
     */
    public void setLevelUp(boolean levelUp) {
        // 发现levelUp为true时再赋值
        if (levelUp == true) {
            this.levelUp = levelUp;
        }
    }

    /**
     * The only way to reset the flag to false; the ordinary setter cannot clear it.
     */
    public void forceSetLeveUp(boolean levelUp) {
        this.levelUp = levelUp;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getLevelMessage() {
        return levelMessage;
    }

    public void setLevelMessage(String levelMessage) {
        this.levelMessage = levelMessage;
    }
}

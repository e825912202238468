package cn.callalin.android.jifen.lib.data;

import java.io.Serializable;

/**
 * 奖励翻倍的结果：倍率和最终金币数
 */
public class JifenMultipleResult implements Serializable {
    private boolean unRealTimeTask;
    private float rate;
    private int score;
    private String shareUrl;

    public boolean isUnRealTimeTask() {
        return unRealTimeTask;
    }

    public void setUnRealTimeTask(boolean unRealTimeTask) {
        this.unRealTimeTask = unRealTimeTask;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

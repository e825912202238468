package cn.callalin.android.jifen.lib.data;

import java.io.Serializable;

/**
 * 积分任务事件的服务器结果
 */
public class JifenEventResult implements Serializable {
    private String name;
    private String title;
    private int score;
    private boolean popup;
    private String popupMsg;
    private String popupBtnTitle;
    private String popupActionUrl;
    private boolean unRealTimeTask;
    private String unRealTimeScoreString;
    private String shareUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public String getPopupMsg() {
        return popupMsg;
    }

    public void setPopupMsg(String popupMsg) {
        this.popupMsg = popupMsg;
    }

    public String getPopupBtnTitle() {
        return popupBtnTitle;
    }

    public void setPopupBtnTitle(String popupBtnTitle) {
        this.popupBtnTitle = popupBtnTitle;
    }

    public String getPopupActionUrl() {
        return popupActionUrl;
    }

    public void setPopupActionUrl(String popupActionUrl) {
        this.popupActionUrl = popupActionUrl;
    }

    public boolean isUnRealTimeTask() {
        return unRealTimeTask;
    }

    public void setUnRealTimeTask(boolean unRealTimeTask) {
        this.unRealTimeTask = unRealTimeTask;
    }

    public String getUnRealTimeScoreString() {
        return unRealTimeScoreString;
    }

    public void setUnRealTimeScoreString(String unRealTimeScoreString) {
        this.unRealTimeScoreString = unRealTimeScoreString;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

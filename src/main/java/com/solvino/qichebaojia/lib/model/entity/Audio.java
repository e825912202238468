package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车系的一条音频（大咖说车）：标题、时长（秒）和点击后打开的地址
 */
public class Audio implements Serializable {
    private String title;
    private int duration;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}

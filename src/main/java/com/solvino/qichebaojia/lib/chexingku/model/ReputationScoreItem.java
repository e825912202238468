package com.solvino.qichebaojia.lib.chexingku.model;

import java.io.Serializable;

public class ReputationScoreItem implements Serializable {
    private String title;
    private String key;
    private String content;
    private double score;

    public ReputationScoreItem(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}

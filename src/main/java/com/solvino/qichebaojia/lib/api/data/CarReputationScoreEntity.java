package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarReputationScoreEntity implements Serializable {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

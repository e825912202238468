/*
 * Pairs score and noScore strings with two string sets. The set setters take arrays and refill the
 * existing sets, so the getters always return the same live instances.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WzQuoteConfig extends IdEntity {
    private String score;
    private String noScore;
    private Set<String> scoreList = new HashSet<>();
    private Set<String> noScoreList = new HashSet<>();

    public Set<String> getScoreList() {
        return scoreList;
    }

    /**
     * Clears the set before adding, so the array fully replaces earlier contents and duplicates
     * collapse. A null array throws after the clear has already run.
     */
    public void setScoreList(String[] scoreList) {
        this.scoreList.clear();
        this.scoreList.addAll(Arrays.asList(scoreList));
    }

    public Set<String> getNoScoreList() {
        return noScoreList;
    }

    public void setNoScoreList(String[] noScoreList) {
        this.noScoreList.clear();
        this.noScoreList.addAll(Arrays.asList(noScoreList));
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNoScore() {
        return noScore;
    }

    public void setNoScore(String noScore) {
        this.noScore = noScore;
    }
}

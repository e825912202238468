package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 口碑报告：各项的网友评价文字（键与 SerialRatingsFragment.listCommentItemKbbg 的一致）
 */
public class CarSerialReputationReportEntity implements Serializable {
    private String userImpressions;
    private String advantage;
    private String shortcomings;
    private String space;
    private String power;
    private String manipulate;
    private String fuel;
    private String electricity;
    private String comfort;
    private String appearance;
    private String interior;
    private String costPerformance;
    private String summary;

    public String getUserImpressions() {
        return userImpressions;
    }

    public void setUserImpressions(String userImpressions) {
        this.userImpressions = userImpressions;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getShortcomings() {
        return shortcomings;
    }

    public void setShortcomings(String shortcomings) {
        this.shortcomings = shortcomings;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getManipulate() {
        return manipulate;
    }

    public void setManipulate(String manipulate) {
        this.manipulate = manipulate;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getComfort() {
        return comfort;
    }

    public void setComfort(String comfort) {
        this.comfort = comfort;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getInterior() {
        return interior;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public String getCostPerformance() {
        return costPerformance;
    }

    public void setCostPerformance(String costPerformance) {
        this.costPerformance = costPerformance;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

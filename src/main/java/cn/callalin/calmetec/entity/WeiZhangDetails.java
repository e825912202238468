/*
 * Carries statistics for a violation summary: a vehicle count, a list of WeiZhangRule entries, two
 * further counts and a percentage. Values are stored exactly as given, and myPercent is never
 * derived here from myCount or cheyouCount.
 */
package cn.callalin.calmetec.entity;

import java.util.List;

public class WeiZhangDetails {
    private int vehicleCount;
    /**
     * Null until setWeizhangRules is called; the getter then returns the caller's own list, not a
     * copy.
     */
    private List<WeiZhangRule> weizhangRules;

    private int myCount;
    private int cheyouCount;
    private double myPercent;


    public int getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(int vehicleCount) {
        this.vehicleCount = vehicleCount;
    }

    public List<WeiZhangRule> getWeizhangRules() {
        return weizhangRules;
    }

    public void setWeizhangRules(List<WeiZhangRule> weizhangRules) {
        this.weizhangRules = weizhangRules;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public int getCheyouCount() {
        return cheyouCount;
    }

    public void setCheyouCount(int cheyouCount) {
        this.cheyouCount = cheyouCount;
    }

    public double getMyPercent() {
        return myPercent;
    }

    public void setMyPercent(double myPercent) {
        this.myPercent = myPercent;
    }
}

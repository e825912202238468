/*
 * Computes a car loan from a bare car price, a down-payment ratio and a term in years: the down
 * payment, the loan amount, equal yearly, monthly and daily installments, and the total interest.
 * The getters return only what the last calc stored, so calc must run after any setter. Its steps
 * run in dependency order: the loan amount needs the down payment, and each installment needs the
 * loan amount. Each instance also keeps its own ratio and repayment-mode option lists, whose
 * selection flags follow setPercent and setHkfs.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import cn.callalin.bitauto.model.SelectItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款计算器
 */
public class LoanCalculate implements Serializable {
    private static final long serialVersionUID = 1L;

    private int lcj = 0;    //裸车价
    private double percent = 0.3;            //首付比例
    private int period = 3;                    //贷款年数
    /**
     * Annual interest rates indexed by period minus one, so period must lie between 1 and 5. For
     * example, a 3-year loan uses 0.0615.
     */
    private double[] rateArray = {0.0600, 0.0615, 0.0615, 0.0640, 0.0640};    //利率
    private int sf = 0;    //首付
    private int dke = 0;    //贷款额
    private int nf = 0;    //年付
    private int yf = 0;    //月付
    private int rf = 0;    //日付
    private List<SelectItem> sfblSelectItems;
    private List<SelectItem> hkfsSelectItems;

    /**
     * Keeps the default 30% ratio and 3-year term, and leaves the option lists with their built-in
     * selection.
     */
    public LoanCalculate(int lcj) {
        this.lcj = lcj;
        sfblSelectItems = getSfblInitItems();
        hkfsSelectItems = getHkfsInitItems();
    }

    public LoanCalculate(int lcj, double percent, int period) {
        this.lcj = lcj;
        this.percent = percent;
        this.period = period;
        sfblSelectItems = getSfblInitItems();
        hkfsSelectItems = getHkfsInitItems();
        // setSfbl must come after the lists are built, because it loops over sfblSelectItems.
        setSfbl(percent);
    }

    public void calc() {
        CarCalculate.log("分期------------：");
        calcSf();
        calcDke();
        calcNf();
        calcYf();
        calcRf();
        CarCalculate.log("分期------------");
    }

    //计算首付
    private void calcSf() {
        if (lcj > 0) {
            // Rounds price times ratio half-up to whole units, so 100000 at 0.3 gives 30000. A
            // price of 0 or below gives 0.
            this.sf = new BigDecimal(lcj).multiply(new BigDecimal(percent)).setScale(0, RoundingMode.HALF_UP).intValue();
        } else {
            this.sf = 0;
        }
        CarCalculate.log("首付：" + this.sf);
    }

    //计算贷款额
    private void calcDke() {
        // For a price of 0 or below the loan amount is not recomputed and keeps its previous
        // value, which is 0 on a new object.
        if (lcj > 0) {
            this.dke = new BigDecimal(lcj).subtract(new BigDecimal(this.sf)).setScale(0, RoundingMode.HALF_UP).intValue();
        }
        CarCalculate.log("贷款额：" + this.dke);
    }

    //计算年供
    private void calcNf() {
        if (lcj > 0) {
            double _r = rateArray[this.period - 1];
            int _y = this.period;

            // Equal-installment formula: loan × r × (1+r)^n / ((1+r)^n − 1), with the annual rate
            // rounded to six places, n counted in years, and the result rounded half-up to whole
            // units. For example, 70000 over 3 years at 0.0615 gives about 26260 per year.
            double r = new BigDecimal(_r).divide(new BigDecimal(1), 6, RoundingMode.HALF_UP).doubleValue();
            double y = Math.pow(1 + r, _y);

            this.nf = new BigDecimal(this.dke).multiply(new BigDecimal(r)).
                    multiply(new BigDecimal(y)).
                    divide(new BigDecimal(y - 1), 0, RoundingMode.HALF_UP).
                    intValue();
        } else {
            this.nf = 0;
        }
        CarCalculate.log("年付：" + this.nf);
    }

    //计算月供
    private void calcYf() {
        if (lcj > 0) {
            double _r = rateArray[this.period - 1];
            int _y = this.period * 12;

            // Same formula on a monthly basis: 0.0615 / 12 rounds to 0.005125, and n is 36 for a
            // 3-year loan.
            double r = new BigDecimal(_r).divide(new BigDecimal(12), 6, RoundingMode.HALF_UP).doubleValue();
            double y = Math.pow(1 + r, _y);

            this.yf = new BigDecimal(this.dke).multiply(new BigDecimal(r)).
                    multiply(new BigDecimal(y)).
                    divide(new BigDecimal(y - 1), 0, RoundingMode.HALF_UP).
                    intValue();
        } else {
            this.yf = 0;
        }
        CarCalculate.log("月付：" + this.yf);
    }

    //计算日供
    private void calcRf() {
        if (lcj > 0) {
            double _r = rateArray[this.period - 1];
            int _y = this.period * 360;

            // Daily basis with a 360-day year: 0.0615 / 360 rounds to 0.000171, and n is 1080 for
            // 3 years.
            double r = new BigDecimal(_r).divide(new BigDecimal(360), 6, RoundingMode.HALF_UP).doubleValue();
            double y = Math.pow(1 + r, _y);

            this.rf = new BigDecimal(this.dke).multiply(new BigDecimal(r)).
                    multiply(new BigDecimal(y)).
                    divide(new BigDecimal(y - 1), 0, RoundingMode.HALF_UP).
                    intValue();
        } else {
            this.rf = 0;
        }
        CarCalculate.log("日付：" + this.rf);
    }

    public int getNf() {
        return nf;
    }

    public int getYf() {
        return yf;
    }

    public int getRf() {
        return rf;
    }

    public int getDke() {
        return dke;
    }

    public int getSf() {
        return sf;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        // Also moves the selected flag in the ratio list. It does not recompute, so calc must
        // follow.
        this.percent = percent;
        setSfbl(percent);
    }

    public String getPercentString() {
        // The cast truncates any fraction of the percentage.
        return (int) (this.percent * 100) + "%";
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        // Changes only the term; the rateArray index follows from it at the next calc.
        this.period = period;
    }

    public int getLx() {
        // Total interest: monthly installment times the number of months, minus the loan amount,
        // using yf and dke from the last calc. It is 0 when the price is not positive.
        return (lcj > 0 ? (this.yf * this.period * 12 - this.dke) : 0);

    }

    public List<SelectItem> getSfblSelectItems() {
        return sfblSelectItems;
    }

    public List<SelectItem> getHkfsSelectItems() {
        return hkfsSelectItems;
    }

    private void setSfbl(double rate) {
        // Uses exact double comparison, so only an item with the very same rate is selected and
        // every other item is cleared.
        for (SelectItem sfblItem : sfblSelectItems) {
            if (sfblItem.getRate() == rate) {
                sfblItem.setSelected(true);
            } else {
                sfblItem.setSelected(false);
            }
        }
    }

    public void setHkfs(String text) {
        // Selects the repayment item whose name equals text, ignoring case, and clears the rest.
        for (SelectItem hkfsItem : hkfsSelectItems) {
            if (hkfsItem.getName().equalsIgnoreCase(text)) {
                hkfsItem.setSelected(true);
            } else {
                hkfsItem.setSelected(false);
            }
        }
    }

    public void setLcj(int lcj) {
        // Does not recompute; call calc afterwards.
        this.lcj = lcj;
    }

    /**
     * 获取首付比例初始选项
     */
    public static List<SelectItem> getSfblInitItems() {
        // Builds a new list on each call, so no two callers share selection flags. Only the 30%
        // entry, which matches the default percent, uses the four-argument constructor.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("30%", 0.30, true, true));
        items.add(new SelectItem("40%", 0.40));
        items.add(new SelectItem("50%", 0.50));
        items.add(new SelectItem("60%", 0.60));
        items.add(new SelectItem("70%", 0.70));
        items.add(new SelectItem("80%", 0.80));
        items.add(new SelectItem("90%", 0.90));
        return items;
    }

    /**
     * 获取还款方式初始选项
     */
    public static List<SelectItem> getHkfsInitItems() {
        // Three repayment modes, each with rate 0. The monthly entry is the one built with the
        // extra flags.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("年供", 0));
        items.add(new SelectItem("月供", 0, true, true));
        items.add(new SelectItem("日供", 0));
        return items;
    }

}

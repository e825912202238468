/*
 * Helpers for drawing a price trend chart from PricePoint lists, where x is a time in milliseconds
 * and y is a price in raw units that labels show divided by 10000. They pad the min/max price
 * range by an eighth on each side, build y-axis labels over that padded range and x-axis month-day
 * labels going back in 30-day steps, and map a point's date and price to pixel offsets along each
 * axis. getPriceTrend classifies the latest price movement from the last three points.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing;

import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.data.PriceTrendEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class PriceTrendUtil {

    /**
     * One day in milliseconds; MONTH_LONG is evaluated as long because DAY_LONG is long, giving
     * 2,592,000,000 for 30 days.
     */
    public static final long DAY_LONG = 24 * 60 * 60 * 1000;
    public static final long MONTH_LONG = 30 * DAY_LONG;

    public static DecimalFormat priceFormat = new DecimalFormat("#.00");

    /**
     * Orders points by ascending x by taking the sign of the long difference, so large time gaps
     * are not truncated as a cast to int would.
     */
    static Comparator<PriceTrendEntity.PricePoint> comparator = new Comparator<PriceTrendEntity.PricePoint>() {
        @Override
        public int compare(PriceTrendEntity.PricePoint p1, PriceTrendEntity.PricePoint p2) {
            long diff = p1.getX() - p2.getX();
            return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
    };

    public static String getTextByPrice(PriceTrendEntity.PricePoint point){
        // A y of 125800 becomes 12.58 after dividing by 10000.
        float yvalue = point.getY()/10000F;
        return priceFormat.format(yvalue);
    }

    public static int getRealMax(List<PriceTrendEntity.PricePoint> points){
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (PriceTrendEntity.PricePoint point : points) {
            max = Math.max(point.getY(), max);
            min = Math.min(point.getY(), min);
        }
        // The full range is padded by one eighth above; a flat series is raised by 25% instead.
        // Example: y from 100000 to 200000 gives 212500; all at 100000 gives 125000.
        int half = max - min;
        if (half == 0){
            max *= 1.25;
        }else{
            max += half * 0.125;
        }
        return max;
    }

    public static int getRealMin(List<PriceTrendEntity.PricePoint> points){
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (PriceTrendEntity.PricePoint point : points) {
            max = Math.max(point.getY(), max);
            min = Math.min(point.getY(), min);
        }
        // Mirror of getRealMax: 100000..200000 gives 87500, a flat series at 100000 gives 75000.
        int half = max - min;
        if (half == 0){
            min *= 0.75;
        }else{
            min -= half * 0.125;
        }
        return min;
    }

    /**
     * return [min, max]
     */
    public static int[] getPresentPointPosition(List<PriceTrendEntity.PricePoint> points){
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        int[] minmax = new int[2];
        int count = points.size();
        for (int i = 0; i < count; i++) {
            PriceTrendEntity.PricePoint point = points.get(i);
            // <= and >= let later ties replace earlier ones, so the last lowest and last highest
            // indices win: y = [3,1,1,5,5] gives {2,4}. An empty list returns {0,0}.
            if (point.getY() <= min){
                min = point.getY();
                minmax[0] = i;
            }

            if (point.getY() >= max){
                max = point.getY();
                minmax[1] = i;
            }
        }
        return minmax;
    }

    public static List<String> getYAxiesTexts(List<PriceTrendEntity.PricePoint> points, int axisAverage){
        List<String> texts = new ArrayList<String>();
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (PriceTrendEntity.PricePoint point : points) {
            max = Math.max(point.getY(), max);
            min = Math.min(point.getY(), min);
        }

        // Same padding as getRealMin/getRealMax, so the labels span the chart's real range.
        int half = max - min;
        if (half == 0){
            min = (int) (min * 0.75);
            max = (int) (max * 1.25);
        }else{
            min -= half * 0.125;
            max += half * 0.125;
        }
        float delta = getYAxisDelta(max-min, axisAverage);
        // The starting label is truncated, not rounded, to two decimals in units of 10000.
        // Example: range 100000..200000 pads to 87500..212500, start 8.75, delta 12.5/5 = 2.5 with
        // axisAverage 5, giving 8.75, 11.25, 13.75, 16.25, 18.75, 21.25, which is axisAverage + 1
        // labels.
        float v = ((int)(min / 10000F * 100)) / 100F;
        texts.add(priceFormat.format(v));
        for (int i = 0; i < axisAverage; i++) {
            v += delta;
            texts.add(priceFormat.format(v));
        }
        return texts;
    }

    /**
     * Calendar.MONTH is zero-based, hence month + 1. Today's label comes first, then the loop
     * steps back 30 days six times and inserts each label at index 0, so the seven labels run
     * oldest to today.
     */
    public static List<String> getXAxiesTexts(){
        List<String> texts = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        texts.add("" + (month + 1) + "-" + day);
        int interval = -30;
        int axisCount = 5;
        for (int i = 0; i <= axisCount; i++) {
            calendar.add(Calendar.DATE, interval);
            day = calendar.get(Calendar.DATE);
            month = calendar.get(Calendar.MONTH);
            texts.add(0, "" + (month + 1) + "-" + day);
        }
        return texts;
    }

    public static float getXPointPosition(float xaxisLengthPX, long minDate, long maxDate, long pointDate){
        // Both counts are whole days from integer division. Example: a 180-day span, a point 45
        // days in and a 600 px axis give 45/180*600 = 150 px.
        int daysCount = (int) ((maxDate - minDate) / DAY_LONG);
        int whichday = (int) ((pointDate - minDate) / DAY_LONG);
        Logger.e("PriceTrendView", "whichday=>" + whichday);
        return (float) whichday / (float)daysCount * xaxisLengthPX;
    }

    public static float getYPointPosition(float yaxisLengthPX, int minValue, int maxValue, int pointValue){
        // Linear mapping of a price onto the axis: min 87500, max 212500, value 150000 on 500 px
        // gives 62500/125000*500 = 250 px.
        return ((float) (pointValue - minValue) / (float)(maxValue - minValue)) * yaxisLengthPX;
    }

    /**
     * Concatenates the points of every entity in list order; no sorting is done here.
     */
    public static List<PriceTrendEntity.PricePoint> getPointsFromEntity(List<PriceTrendEntity> trendEntityList){
        List<PriceTrendEntity.PricePoint> list = new ArrayList<PriceTrendEntity.PricePoint>();
        for (PriceTrendEntity trendEntity : trendEntityList) {
            list.addAll(trendEntity.getPoints());
        }

        return list;
    }

    /**
     * Converts the raw price range to units of 10000 and splits it into axisAverage equal label
     * steps.
     */
    private static float getYAxisDelta(int difference, int axisAverage){
        return (difference / 10000F) / axisAverage;
    }

    /**
     * Pixel distance between neighbouring grid lines when the axis is split into axisAverage
     * parts.
     */
    public static float getXYAxisPixelDelta(float axisLength, int axisAverage){
        return axisLength / axisAverage;
    }

    /**
     * Trend states with fixed numeric ids 0 to 4, readable through getId.
     */
    public enum PriceTrend{
        priceNoData(0), priceDecline(1), priceLowest(2), priceRise(3), priceStable(4);

        private PriceTrend(int id) {
            this.id = id;
        }

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Null or fewer than three points count as stable. The branches are tested in order, so a
     * latest price equal to the series minimum reports priceLowest even after a rise. When the
     * last two prices are equal, the direction before them decides, unless those two points are
     * more than MONTH_LONG apart, which counts as stable. Example: y = [3,5,4,4] has min 3, so the
     * flat step after a drop gives priceDecline when the last gap is 10 days and priceStable when
     * it is 40 days.
     */
    public static PriceTrend getPriceTrend(List<PriceTrendEntity.PricePoint> points){
        if (points == null){
            return PriceTrend.priceStable;
        }
        int count = points.size();
        if (count < 3){
            return PriceTrend.priceStable;
        }
        PriceTrendEntity.PricePoint p_0 = points.get(count - 1);
        PriceTrendEntity.PricePoint p_1 = points.get(count - 2);
        PriceTrendEntity.PricePoint p_2 = points.get(count - 3);

        int min = Integer.MAX_VALUE;
        for (PriceTrendEntity.PricePoint pricePoint : points) {
            min = Math.min(min, pricePoint.getY());
        }

        if (min == p_0.getY()){
            //lowest
            return PriceTrend.priceLowest;
        }else if (p_0.getY() < p_1.getY()){
            // decline
            return PriceTrend.priceDecline;
        }else if (p_0.getY() == p_1.getY() && p_1.getY() < p_2.getY()){
            //one month same ?
            if ((p_0.getX() - p_1.getX()) > PriceTrendUtil.MONTH_LONG){
                return PriceTrend.priceStable;
            }
            return PriceTrend.priceDecline;
        }else if (p_0.getY() > p_1.getY()){
            // rise
            return PriceTrend.priceRise;
        }else if (p_0.getY() == p_1.getY() && p_1.getY() > p_2.getY()){
            // one month same ?
            if ((p_0.getX() - p_1.getX()) > PriceTrendUtil.MONTH_LONG){
                return PriceTrend.priceStable;
            }
            return PriceTrend.priceRise;
        }
        return PriceTrend.priceStable;
    }
}

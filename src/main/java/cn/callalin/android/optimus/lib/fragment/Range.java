package cn.callalin.android.optimus.lib.fragment;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A car price range in 万元. to is Integer.MAX_VALUE when there is no upper bound; 0 to 0 means
 * no limit at all.
 */
public class Range implements Serializable {

    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public static boolean isUnlimited(Range range) {
        return range.from <= 0 && (range.to <= 0 || range.to == Integer.MAX_VALUE);
    }

    /**
     * "5-8" for 5 to 8, "40-" without an upper bound, null when unlimited.
     */
    public String toRequestValue() {
        if (isUnlimited(this)) {
            return null;
        }
        return from + "-" + (to == Integer.MAX_VALUE ? "" : String.valueOf(to));
    }

    /**
     * Reads a string array whose items are "from-to" (either side may be empty); items that do
     * not parse, such as "不限", are the unlimited range.
     */
    public static List<Range> fromPlatResource(Context context, int arrayRes) {
        List<Range> ranges = new ArrayList<>();
        for (String item : context.getResources().getStringArray(arrayRes)) {
            int dash = item.indexOf('-');
            Range range = new Range(0, 0);
            if (dash >= 0) {
                try {
                    String min = item.substring(0, dash).trim();
                    String max = item.substring(dash + 1).trim();
                    range = new Range(min.isEmpty() ? 0 : Integer.parseInt(min),
                            max.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(max));
                } catch (NumberFormatException e) {
                    range = new Range(0, 0);
                }
            }
            ranges.add(range);
        }
        return ranges;
    }
}

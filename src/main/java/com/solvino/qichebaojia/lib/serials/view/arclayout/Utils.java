package com.solvino.qichebaojia.lib.serials.view.arclayout;

import android.view.View;

/**
 * Measuring helpers of the arc layouts.
 */
public class Utils {

    /**
     * The size a view takes for measureSpec when it would like defSize: the exact size, at most the
     * limit, or defSize when unconstrained.
     */
    public static int computeMeasureSize(int measureSpec, int defSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                return Math.min(defSize, size);
            default:
                return defSize;
        }
    }
}

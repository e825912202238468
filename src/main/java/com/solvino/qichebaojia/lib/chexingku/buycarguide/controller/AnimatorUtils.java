package com.solvino.qichebaojia.lib.chexingku.buycarguide.controller;

import com.nineoldandroids.a.aa;

/**
 * Static factories pairing a fixed property name with the given values. Cannot be instantiated.
 */
public class AnimatorUtils {

    /**
     * These strings are passed as property names, so changing the spelling changes which property
     * is addressed.
     */
    public static final String ROTATION = "rotation";

    public static final String TRANSLATION_X = "translationX";

    public static final String TRANSLATION_Y = "translationY";

    public static final String SCALE_X = "scaleX";

    public static final String SCALE_Y = "scaleY";

    public static final String ALPHA = "alpha";

    private AnimatorUtils() {
    }

    /**
     * 旋转
     */
    public static aa rotation(float... values) {
        // The varargs values are passed through unchanged, e.g. rotation(0f, 180f).
        return aa.a(ROTATION, values);
    }

    /**
     * X轴平移
     */
    public static aa translationX(float... values) {
        return aa.a(TRANSLATION_X, values);
    }

    /**
     * Y轴平移
     */
    public static aa translationY(float... values) {
        return aa.a(TRANSLATION_Y, values);
    }


    /**
     * X轴缩放
     */
    public static aa scaleX(float... values) {
        return aa.a(SCALE_X, values);
    }

    /**
     * Y轴缩放
     */
    public static aa scaleY(float... values) {
        return aa.a(SCALE_Y, values);
    }

    public static aa alpha(float... values) {
        return aa.a(ALPHA, values);
    }

}

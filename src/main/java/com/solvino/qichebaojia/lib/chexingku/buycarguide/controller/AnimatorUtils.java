/*
 * Builds nineoldandroids PropertyValuesHolder objects for common view properties, named by the
 * constants below. Several holders can then drive one animator together, for example rotation plus
 * alpha on the same target.
 */
package com.solvino.qichebaojia.lib.chexingku.buycarguide.controller;

import com.nineoldandroids.animation.PropertyValuesHolder;

public class AnimatorUtils {

    public static final String ROTATION = "rotation";

    public static final String TRANSLATION_X = "translationX";

    public static final String TRANSLATION_Y = "translationY";

    public static final String SCALE_X = "scaleX";

    public static final String SCALE_Y = "scaleY";

    public static final String ALPHA = "alpha";

    /**
     * Only static factories are offered, so no instance is needed.
     */
    private AnimatorUtils() {
    }

    /**
     * 旋转
     */
    public static PropertyValuesHolder rotation(float... values) {
        // The values are the keyframes: rotation(0f, 360f) animates from 0 to 360 degrees. A
        // single value is treated as the end value.
        return PropertyValuesHolder.ofFloat(ROTATION, values);
    }

    /**
     * X轴平移
     */
    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
    }

    /**
     * Y轴平移
     */
    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }


    /**
     * X轴缩放
     */
    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    /**
     * Y轴缩放
     */
    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }

    /**
     * Keyframes for opacity, where 0 is transparent and 1 is opaque.
     */
    public static PropertyValuesHolder alpha(float... values) {
        return PropertyValuesHolder.ofFloat(ALPHA, values);
    }

}

/*
 * Lists the image scaling modes as plain constants with no behavior.
 */
package cn.callalin.android.saturn.core.utils;

public enum ImageScaleType {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED
}

/*
 * Reports an implementer's original width and height as ints.
 */
package cn.callalin.android.sdk.advert.ad;

/**
 * 提供原始尺寸信息
 */
interface MeasureProvider {

    int getOriginWidth();

    int getOriginHeight();

}

package cn.callalin.android.sdk.advert.ad;

/**
 * An item view whose clicks are reported with their position; the size is that of the original
 * image.
 */
interface LocationClickableView extends MeasureProvider {
}

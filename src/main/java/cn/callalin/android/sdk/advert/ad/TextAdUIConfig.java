/*
 * Holds the layout settings for a text ad: whether the close image shows and which drawable it
 * uses, text line and width limits, image size, padding on each side, the margins between the text
 * and the two images, and optional label styling. It is a plain mutable bean, and each getter
 * returns whatever its setter last stored. Defaults are a visible close image, one text line and
 * the SDK's own close drawable. The other int fields start at zero, and the three label fields
 * start as null.
 */
package cn.callalin.android.sdk.advert.ad;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import cn.callalin.android.advert_sdk.R;

public class TextAdUIConfig implements AdUIConfig {
    /**
     * Defaults to true, so the close image is shown unless a caller turns it off.
     */
    private boolean showCloseImage = true;
    /**
     * Defaults to a single line of ad text.
     */
    private int maxTextLines = 1;
    /**
     * Stays zero until setMaxTextEms is called.
     */
    private int maxTextEms;
    /**
     * Defaults to the close drawable bundled with the SDK's resources.
     */
    private int closeImageResId = R.drawable.adsdk__text_ad_close;
    /**
     * Image width and height both start at zero until their setters are called.
     */
    private int imageWidthInDp;
    private int imageHeightInDp;

    private int paddingLeftInDp;
    private int paddingRightInDp;
    private int paddingTopInDp;
    private int paddingBottomInDp;

    /**
     * These two margins start at zero and are independent of the padding fields.
     */
    private int textCloseImageMarginInDp;
    private int textIconImageMarginInDp;
    /**
     * The label fields are boxed so that null can stand for not set; their getters return null
     * until a setter stores a value.
     */
    @DrawableRes
    private Integer labelBackgroundResId;
    @ColorInt
    private Integer labelColor;
    private Integer labelSizeInDp;

    /**
     * Writes the same value to all four sides. Calling a per-side setter afterwards overrides only
     * that side, so with setPaddingInDp(8) and then setPaddingLeftInDp(0) the sides become left 0
     * and top, right and bottom 8.
     */
    public void setPaddingInDp(int paddingInDp) {
        this.paddingLeftInDp = paddingInDp;
        this.paddingTopInDp = paddingInDp;
        this.paddingRightInDp = paddingInDp;
        this.paddingBottomInDp = paddingInDp;
    }

    public boolean isShowCloseImage() {
        return showCloseImage;
    }

    public void setShowCloseImage(boolean showCloseImage) {
        this.showCloseImage = showCloseImage;
    }

    public int getTextCloseImageMarginInDp() {
        return textCloseImageMarginInDp;
    }

    public void setTextCloseImageMarginInDp(int textCloseImageMarginInDp) {
        this.textCloseImageMarginInDp = textCloseImageMarginInDp;
    }

    public int getTextIconImageMarginInDp() {
        return textIconImageMarginInDp;
    }

    public void setTextIconImageMarginInDp(int textIconImageMarginInDp) {
        this.textIconImageMarginInDp = textIconImageMarginInDp;
    }

    public int getCloseImageResId() {
        return closeImageResId;
    }

    public void setCloseImageResId(@DrawableRes int closeImageResId) {
        this.closeImageResId = closeImageResId;
    }

    public int getImageHeightInDp() {
        return imageHeightInDp;
    }

    public void setImageHeightInDp(int imageHeightInDp) {
        this.imageHeightInDp = imageHeightInDp;
    }

    public int getImageWidthInDp() {
        return imageWidthInDp;
    }

    public void setImageWidthInDp(int imageWidthInDp) {
        this.imageWidthInDp = imageWidthInDp;
    }

    public int getMaxTextEms() {
        return maxTextEms;
    }

    public void setMaxTextEms(int maxTextEms) {
        this.maxTextEms = maxTextEms;
    }

    public int getMaxTextLines() {
        return maxTextLines;
    }

    public void setMaxTextLines(int maxTextLines) {
        this.maxTextLines = maxTextLines;
    }

    public int getPaddingLeftInDp() {
        return paddingLeftInDp;
    }

    public void setPaddingLeftInDp(int paddingLeftInDp) {
        this.paddingLeftInDp = paddingLeftInDp;
    }

    public int getPaddingRightInDp() {
        return paddingRightInDp;
    }

    public void setPaddingRightInDp(int paddingRightInDp) {
        this.paddingRightInDp = paddingRightInDp;
    }

    public int getPaddingTopInDp() {
        return paddingTopInDp;
    }

    public void setPaddingTopInDp(int paddingTopInDp) {
        this.paddingTopInDp = paddingTopInDp;
    }

    public int getPaddingBottomInDp() {
        return paddingBottomInDp;
    }

    public void setPaddingBottomInDp(int paddingBottomInDp) {
        this.paddingBottomInDp = paddingBottomInDp;
    }

    public Integer getLabelBackgroundResId() {
        return labelBackgroundResId;
    }

    /**
     * Accepts null, which returns the label background to its unset state.
     */
    public void setLabelBackgroundResId(Integer labelBackgroundResId) {
        this.labelBackgroundResId = labelBackgroundResId;
    }

    public Integer getLabelSizeInDp() {
        return labelSizeInDp;
    }

    public void setLabelSizeInDp(Integer labelSizeInDp) {
        this.labelSizeInDp = labelSizeInDp;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
    }
}

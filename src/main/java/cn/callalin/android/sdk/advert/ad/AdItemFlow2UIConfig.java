package cn.callalin.android.sdk.advert.ad;

import android.support.annotation.DrawableRes;

public interface AdItemFlow2UIConfig extends AdUIConfig {
    public int getTitleTextColor();

    /**
     * Drawable resource for the close button.
     */
    public @DrawableRes
    int getCloseDrawableId();

    public int getBackgroundColor();

    public int getContentTextColor();

    public int getDividerColor();

    public int getSpreadTextColor();

    public int getImageCoverColor();
}

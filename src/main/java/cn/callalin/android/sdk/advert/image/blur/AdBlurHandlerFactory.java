/*
 * Chooses a blur handler for an ad request through a shared, eagerly created singleton. getFilter
 * builds a new AdImageTextBlurHandlerImpl only for the image-text style and otherwise returns
 * null, so callers must handle a null handler.
 */
package cn.callalin.android.sdk.advert.image.blur;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.data.AdRequestConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdBlurHandlerFactory {

    private static final AdBlurHandlerFactory ourInstance = new AdBlurHandlerFactory();

    public static AdBlurHandlerFactory getInstance() {
        return ourInstance;
    }

    private AdBlurHandlerFactory() {
    }

    /**
     * Returns null when config or its options are missing, when either ad view side is zero or
     * negative, or when the style is not IMAGE_TEXT.
     */
    public AdImageBlurHandler getFilter(AdRequestConfig config) {
        AdImageBlurHandler filter = null;
        if (config != null && config.getAdOptions() != null && config.getAdViewWidth() > 0 && config.getAdViewHeight() > 0) {
            switch (config.getAdOptions().getStyle()) {
                case IMAGE_TEXT:
                    filter = new AdImageTextBlurHandlerImpl();
                    break;
            }
        }
        return filter;
    }
}

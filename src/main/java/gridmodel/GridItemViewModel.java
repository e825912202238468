package gridmodel;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * One cell of a grid ad: an ad item, or a default image (shown when the handler is null).
 */
public class GridItemViewModel {
    private final AdItemHandler adItemHandler;
    private final String defaultImageUrl;

    public GridItemViewModel(AdItemHandler adItemHandler, String defaultImageUrl) {
        this.adItemHandler = adItemHandler;
        this.defaultImageUrl = defaultImageUrl;
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }
}

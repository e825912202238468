package cn.callalin.android.sdk.priv.logic.load;

import java.util.List;

import advert.params.AdViewParams;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * What a load built for one request: its params and the item handlers to show.
 */
public class BuildModel {
    private final AdViewParams params;
    private final List<AdItemHandler> adItemHandlers;

    public BuildModel(AdViewParams params, List<AdItemHandler> adItemHandlers) {
        this.params = params;
        this.adItemHandlers = adItemHandlers;
    }

    public AdViewParams getParams() {
        return params;
    }

    public List<AdItemHandler> getAdItemHandlers() {
        return adItemHandlers;
    }
}

/*
 * Holds one option flag, refreshOnUpdate, read by fill from JSON. A missing key sets it false; a
 * null object leaves it unchanged.
 */
package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

public class AdOption implements Fillable<AdOption> {
    private boolean refreshOnUpdate;

    @Override
    public AdOption fill(JSONObject json) {
        if (json != null) {
            refreshOnUpdate = json.optBoolean("refreshOnUpdate", false);
        }
        return this;
    }

    public boolean isRefreshOnUpdate() {
        return refreshOnUpdate;
    }

    public void setRefreshOnUpdate(boolean refreshOnUpdate) {
        this.refreshOnUpdate = refreshOnUpdate;
    }
}

package cn.callalin.android.sdk.priv.item.third.load;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.data.LoadExtra;
import cn.callalin.android.sdk.priv.item.third.config.ThirdConfig;
import cn.callalin.android.sdk.priv.item.third.config.ValidType;

/**
 * Checks a loaded third-party result before it is handed on; returns the error, or null when it
 * may be shown.
 */
class ResultValidator {
    Throwable validate(LoadExtra extra, AdItem adItem, ThirdConfig config) {
        if (config.getValidType() != ValidType.Valid) {
            return new IllegalStateException("Bad config:" + config);
        }
        return null;
    }
}

package adconfig;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ThirdConfig;
import cn.callalin.android.sdk.priv.third.ThirdType;

/**
 * Config of a Toutiao (ByteDance) proxy ad item.
 */
public abstract class BaseConfig extends ThirdConfig {
    public BaseConfig(AdItem adItem) {
        super(adItem);
    }

    @Override
    public ThirdType getPlatform() {
        return ThirdType.toutiao;
    }
}

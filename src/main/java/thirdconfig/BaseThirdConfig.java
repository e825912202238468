package thirdconfig;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ThirdConfig;
import cn.callalin.android.sdk.priv.third.ThirdType;

/**
 * Config of a Baidu proxy ad item; its position id is the placement id.
 */
public abstract class BaseThirdConfig extends ThirdConfig {
    public BaseThirdConfig(AdItem adItem) {
        super(adItem);
    }

    @Override
    public ThirdType getPlatform() {
        return ThirdType.baidu;
    }

    public String getPosId() {
        return getPlacementId();
    }
}

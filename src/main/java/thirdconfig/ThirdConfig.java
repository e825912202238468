package thirdconfig;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.third.ThirdType;

/**
 * Config of a Tencent proxy ad item; its app secret is the extra "appSecret".
 */
public abstract class ThirdConfig extends cn.callalin.android.sdk.priv.item.third.config.ThirdConfig {
    public ThirdConfig(AdItem adItem) {
        super(adItem);
    }

    @Override
    public ThirdType getPlatform() {
        return ThirdType.qq;
    }

    public String appSecret() {
        return extra("appSecret");
    }
}

package cn.callalin.android.sdk.priv.item.third.config;

import java.util.Map;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.third.ThirdType;

/**
 * Settings of a "proxy-sdk" ad item that a third-party platform shows, read from the item's
 * content extras: "platform" (a ThirdType name), "appId", "placementId". Each platform's config
 * accepts only items of its platform.
 */
public abstract class ThirdConfig {
    private final AdItem adItem;

    public ThirdConfig(AdItem adItem) {
        this.adItem = adItem;
    }

    public abstract ConfigType getConfigType();

    public abstract ThirdType getPlatform();

    protected String extra(String key) {
        Map<String, String> extra = adItem == null || adItem.getContent() == null ? null : adItem.getContent().getExtra();
        return extra == null ? null : extra.get(key);
    }

    public String getAppId() {
        return extra("appId");
    }

    public String getPlacementId() {
        return extra("placementId");
    }

    public ValidType getValidType() {
        if (adItem == null || !"proxy-sdk".equals(adItem.getType())) {
            return ValidType.NotProxy;
        }
        if (!getPlatform().name().equals(extra("platform"))) {
            return ValidType.OtherPlatform;
        }
        if (StringUtils.isEmpty(getAppId())) {
            return ValidType.NoAppId;
        }
        return StringUtils.isEmpty(getPlacementId()) ? ValidType.NoPlacementId : ValidType.Valid;
    }

    /**
     * Prefix of this config's stat events, e.g. "startUp".
     */
    public String getEventName() {
        return getConfigType().name();
    }

    @Override
    public String toString() {
        return getPlatform() + "/" + getConfigType() + ":" + getValidType();
    }
}

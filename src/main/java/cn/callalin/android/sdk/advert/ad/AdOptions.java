package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.animation.Animation;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventUIConfigChange;
import cn.callalin.android.sdk.advert.utils.AdOptionsUtils;

import java.util.List;

/**
 * What to load for one ad space and how to show it. Build it with {@link Builder}.
 */
public class AdOptions extends AdOption {

    public enum Style {
        IMAGE, IMAGE_TEXT, TEXT, FLOAT_IMAGE, FLOW, FLOW_NEW, FLOW_NEW_2, FLOW_BBX, DIALOG, STARTUP, UNKNOWN
    }

    /**
     * Drops a whole ad: doFilter returns true to remove it.
     */
    public interface AdFilter {
        boolean doFilter(Ad ad) throws Exception;
    }

    /**
     * Drops one item: doFilter returns true to remove it.
     */
    public interface AdItemFilter {
        boolean doFilter(AdItem item) throws Exception;
    }

    public interface ItemFilter {
        boolean accept(AdItem item) throws Exception;
    }

    public abstract static class AdFilterProvider {
        public abstract void addFilter(AdFilter filter);

        public abstract List<AdFilter> getFilters();
    }

    public abstract static class AdItemFilterProvider {
        public abstract void addFilter(AdItemFilter filter);

        public abstract List<AdItemFilter> getFilters();
    }

    /**
     * Builds the item view itself; returning null falls back to the view of the style.
     */
    public interface AdItemCustomFactory {
        AdItemView onCreateView(Context context, AdItemHandler adItemHandler, AdOptions options);
    }

    public interface AdItemCloseInterceptor {
    }

    private AdFilter adFilter;
    private AdItemFilter adItemFilter;
    private Animation animation;
    private AdUIConfig uiConfig;
    private AdItemCustomFactory adItemCustomFactory;
    private AdItemCloseInterceptor adItemCloseInterceptor;
    private boolean clearMemoryCacheBeforeLoad;
    private boolean enableBlurBackground;
    private boolean ignoreProxyAd;
    private int displayDuration;
    private long timeout;

    public AdOptions() {
    }

    public AdOptions(int adId) {
        setAdId(adId);
    }

    /**
     * Copies every setting of the given options into this one.
     */
    public void copy(AdOptions from) {
        AdOptionsUtils.copyAdOptions(from, this);
        clearMemoryCacheBeforeLoad = from.clearMemoryCacheBeforeLoad;
        enableBlurBackground = from.enableBlurBackground;
        ignoreProxyAd = from.ignoreProxyAd;
        displayDuration = from.displayDuration;
        timeout = from.timeout;
    }

    public boolean isIgnoreProxyAd() {
        return ignoreProxyAd;
    }

    /**
     * Leaves out the items that a third-party SDK would show ("proxy-sdk"), e.g. when falling back
     * to the SDK's own ads.
     */
    public void setIgnoreProxyAd(boolean ignoreProxyAd) {
        this.ignoreProxyAd = ignoreProxyAd;
    }

    public AdFilter getAdFilter() {
        return adFilter;
    }

    public void setAdFilter(AdFilter adFilter) {
        this.adFilter = adFilter;
    }

    public AdItemFilter getAdItemFilter() {
        return adItemFilter;
    }

    public void setAdItemFilter(AdItemFilter adItemFilter) {
        this.adItemFilter = adItemFilter;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public AdUIConfig getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(AdUIConfig uiConfig) {
        setUIConfig(uiConfig, false);
    }

    /**
     * @param notify also tell the shown item views, which then restyle themselves
     */
    public void setUIConfig(AdUIConfig uiConfig, boolean notify) {
        this.uiConfig = uiConfig;
        if (notify) {
            EventBusFactory.getBus().fireEvent(new EventUIConfigChange(uiConfig));
        }
    }

    public AdItemCustomFactory getAdItemCustomFactory() {
        return adItemCustomFactory;
    }

    public void setAdItemCustomFactory(AdItemCustomFactory adItemCustomFactory) {
        this.adItemCustomFactory = adItemCustomFactory;
    }

    public AdItemCloseInterceptor getAdItemCloseInterceptor() {
        return adItemCloseInterceptor;
    }

    public void setAdItemCloseInterceptor(AdItemCloseInterceptor adItemCloseInterceptor) {
        this.adItemCloseInterceptor = adItemCloseInterceptor;
    }

    public boolean isClearMemoryCacheBeforeLoad() {
        return clearMemoryCacheBeforeLoad;
    }

    public boolean isEnableBlurBackground() {
        return enableBlurBackground;
    }

    public boolean isGifOneShoot() {
        return isGifOneShot();
    }

    /**
     * How long a shown item stays before it closes by itself, in ms; 0 keeps it.
     */
    public int getDisplayDuration() {
        return displayDuration;
    }

    /**
     * Longest wait for the ad in ms; 0 waits as long as the request takes.
     */
    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final AdOptions options;

        public Builder(int adId) {
            options = new AdOptions(adId);
        }

        public Builder(AdOptions from) {
            options = new AdOptions(from.getAdId());
            options.copy(from);
        }

        public Builder setStyle(Style style) {
            options.setStyle(style);
            return this;
        }

        public Builder setWidth(int width) {
            options.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            options.setHeight(height);
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            options.setAspectRatio(aspectRatio);
            return this;
        }

        public Builder setAdDotNormalColor(int color) {
            options.setAdDotNormalColor(color);
            return this;
        }

        public Builder setAdDotSelectedColor(int color) {
            options.setAdDotSelectedColor(color);
            return this;
        }

        public Builder setAdDotSizeInDp(int sizeInDp) {
            options.setAdDotSizeInDp(sizeInDp);
            return this;
        }

        public Builder setAdItemScrollDurationMs(int durationMs) {
            options.setAdItemScrollDurationMs(durationMs);
            return this;
        }

        public Builder setFloatAdUIConfig(cn.callalin.android.sdk.advert.ad.flt.FloatAdUIConfig config) {
            options.setUIConfig(config);
            return this;
        }

        public Builder setDisplayDuration(int durationMs) {
            options.displayDuration = durationMs;
            return this;
        }

        public Builder setTimeout(long timeoutMs) {
            options.timeout = timeoutMs;
            return this;
        }

        /**
         * A tag sent with the request; ads are cached per set of tags.
         */
        public Builder addParam(String key, String value) {
            java.util.Map<String, String> tags = options.getTags() == null
                    ? new java.util.HashMap<String, String>() : options.getTags();
            tags.put(key, value);
            options.setTags(tags);
            return this;
        }

        public AdOptions build() {
            AdOptions result = options.getStyle() == Style.STARTUP
                    ? new AdOptionsStartupImpl(options.getAdId()) : new AdOptions(options.getAdId());
            result.copy(options);
            return result;
        }
    }
}

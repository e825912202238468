package cn.callalin.android.sdk.advert.ad;

import java.util.Map;

/**
 * The plain settings of an ad request: the ad space, the server interfaces, sizes and display
 * flags. {@link AdOptions} adds the callbacks.
 */
public class AdOption implements java.io.Serializable {
    public static final String DEFAULT_INTERFACE_AD = "/api/open/v3/advert-sdk/get.htm";
    public static final String DEFAULT_INTERFACE_RESOURCE = "/api/open/v3/advert-sdk/resource.htm";
    public static final String DEFAULT_INTERFACE_OFFLINE_TRACK = "/api/open/v3/advert-sdk/offline-track.htm";

    private int adId;
    private int defaultImageId;
    private String interfaceDomain;
    private String interfaceAd = DEFAULT_INTERFACE_AD;
    private String interfaceOfflineTrack = DEFAULT_INTERFACE_OFFLINE_TRACK;
    private String interfaceResource = DEFAULT_INTERFACE_RESOURCE;
    private int adItemScrollDurationMs = 5000;
    private int adDotSizeInDp = 6;
    private int adDotNormalColor = 0x80FFFFFF;
    private int adDotSelectedColor = 0xFFFFFFFF;
    private boolean adDotGone;
    private boolean d;
    private boolean cd2;
    private boolean v;
    private float maxAspectRatioDif = -1;
    private float aspectRatio;
    private AdOptions.Style style = AdOptions.Style.UNKNOWN;
    private boolean enableStartUpBottom = true;
    private boolean gifOneShot;
    private float imageTextThreshold = -1;
    private boolean dmc;
    private boolean cd;
    private boolean rebuildWhenCache;
    private int width;
    private int height;
    private Map<String, String> tags;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    /**
     * The server of this request; without one the SDK uses the domain it loaded last.
     */
    public String getInterfaceDomain() {
        return interfaceDomain != null ? interfaceDomain : AdDomainManager.getServerUrl();
    }

    public void setInterfaceDomain(String interfaceDomain) {
        this.interfaceDomain = interfaceDomain;
    }

    public String getInterfaceAd() {
        return interfaceAd;
    }

    public void setInterfaceAd(String interfaceAd) {
        this.interfaceAd = interfaceAd;
    }

    public String getInterfaceOfflineTrack() {
        return interfaceOfflineTrack;
    }

    public void setInterfaceOfflineTrack(String interfaceOfflineTrack) {
        this.interfaceOfflineTrack = interfaceOfflineTrack;
    }

    public String getInterfaceResource() {
        return interfaceResource;
    }

    public void setInterfaceResource(String interfaceResource) {
        this.interfaceResource = interfaceResource;
    }

    public int getAdItemScrollDurationMs() {
        return adItemScrollDurationMs;
    }

    public void setAdItemScrollDurationMs(int adItemScrollDurationMs) {
        this.adItemScrollDurationMs = adItemScrollDurationMs;
    }

    public int getAdDotSizeInDp() {
        return adDotSizeInDp;
    }

    public void setAdDotSizeInDp(int adDotSizeInDp) {
        this.adDotSizeInDp = adDotSizeInDp;
    }

    public int getAdDotNormalColor() {
        return adDotNormalColor;
    }

    public void setAdDotNormalColor(int adDotNormalColor) {
        this.adDotNormalColor = adDotNormalColor;
    }

    public int getAdDotSelectedColor() {
        return adDotSelectedColor;
    }

    public void setAdDotSelectedColor(int adDotSelectedColor) {
        this.adDotSelectedColor = adDotSelectedColor;
    }

    public boolean isAdDotGone() {
        return adDotGone;
    }

    public void setAdDotGone(boolean adDotGone) {
        this.adDotGone = adDotGone;
    }

    public boolean id() {
        return d;
    }

    public void sd(boolean d) {
        this.d = d;
    }

    public boolean iCd() {
        return cd2;
    }

    public void sCd(boolean cd2) {
        this.cd2 = cd2;
    }

    public boolean isv() {
        return v;
    }

    public void sv(boolean v) {
        this.v = v;
    }

    public float getMaxAspectRatioDif() {
        return maxAspectRatioDif;
    }

    public void setMaxAspectRatioDif(float maxAspectRatioDif) {
        this.maxAspectRatioDif = maxAspectRatioDif;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AdOptions.Style getStyle() {
        return style;
    }

    public void setStyle(AdOptions.Style style) {
        this.style = style;
    }

    public boolean isEnableStartUpBottom() {
        return enableStartUpBottom;
    }

    public void setEnableStartUpBottom(boolean enableStartUpBottom) {
        this.enableStartUpBottom = enableStartUpBottom;
    }

    public boolean isGifOneShot() {
        return gifOneShot;
    }

    public void setGifOneShot(boolean gifOneShot) {
        this.gifOneShot = gifOneShot;
    }

    public float getImageTextThreshold() {
        return imageTextThreshold;
    }

    public void setImageTextThreshold(float imageTextThreshold) {
        this.imageTextThreshold = imageTextThreshold;
    }

    public boolean isDmc() {
        return dmc;
    }

    public void setDmc(boolean dmc) {
        this.dmc = dmc;
    }

    public boolean isCd() {
        return cd;
    }

    public void setCd(boolean cd) {
        this.cd = cd;
    }

    public boolean isRebuildWhenCache() {
        return rebuildWhenCache;
    }

    public void setRebuildWhenCache(boolean rebuildWhenCache) {
        this.rebuildWhenCache = rebuildWhenCache;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }
}

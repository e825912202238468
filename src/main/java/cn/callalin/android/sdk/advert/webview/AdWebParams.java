/*
 * Serializable value object holding an advert's space, advert and resource IDs, an ec flag, a
 * uniqKey string, the AdItem, its outside statistics list and an AdOption. Every accessor reads or
 * writes its field directly, except setAdOption, which keeps an AdOption instance of its own
 * instead of the caller's.
 */
package cn.callalin.android.sdk.advert.webview;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdOption;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;

import java.io.Serializable;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdWebParams implements Serializable {

    /**
     * 广告位ID
     */
    private long spaceId;

    /**
     * 广告ID
     */
    private long advertId;

    /**
     * 物料ID
     */
    private long resourceId;

    /**
     * 电商
     */
    private boolean ec;

    /**
     * 标识
     */
    private String uniqKey;
    /**
     * Java serialization of this object also writes these three references, so their types and the
     * list's elements must be serializable too, or writing fails with NotSerializableException.
     */
    private AdItem adItem;
    private List<AdItemOutsideStatistics> outsideStatistics;
    private AdOption adOption;

    public AdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public List<AdItemOutsideStatistics> getOutsideStatistics() {
        return outsideStatistics;
    }

    public void setOutsideStatistics(List<AdItemOutsideStatistics> outsideStatistics) {
        this.outsideStatistics = outsideStatistics;
    }

    public String getUniqKey() {
        return uniqKey;
    }

    public void setUniqKey(String uniqKey) {
        this.uniqKey = uniqKey;
    }

    public AdOption getAdOption() {
        return adOption;
    }

    public void setAdOption(AdOption adOption) {
        // 保存一份副本，而不是直接引用传入的对象
        this.adOption = new AdOption();
        cn.callalin.android.sdk.advert.utils.AdOptionsUtils.copyAdOption(adOption, this.adOption);
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public long getAdvertId() {
        return advertId;
    }

    public void setAdvertId(long advertId) {
        this.advertId = advertId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isEc() {
        return ec;
    }

    public void setEc(boolean ec) {
        this.ec = ec;
    }
}

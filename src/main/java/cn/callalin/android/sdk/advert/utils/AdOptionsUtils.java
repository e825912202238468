/*
 * Copies advert option settings from one options object to another. The two-argument copyAdOptions
 * copies the base AdOption settings through copyAdOption, then the AdOptions-only members:
 * filters, animation, UI config, custom factory and close interceptor. The one-argument form
 * creates a new AdOptions and leaves the copying to that object's copy method.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdOption;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public final class AdOptionsUtils {

    private AdOptionsUtils(){}

    public static AdOptions copyAdOptions(AdOptions src){
        if(src==null){
            return null;
        }
        AdOptions target = new AdOptions();
        target.copy(src);
        return target;
    }

    public static void copyAdOptions(AdOptions src, AdOptions target){
        if(src==null || target==null){
            return;
        }

        copyAdOption(src, target);
        target.setAdFilter(src.getAdFilter());
        target.setAdItemFilter(src.getAdItemFilter());
        target.setAnimation(src.getAnimation());
        target.setUIConfig(src.getUIConfig());
        target.setAdItemCustomFactory(src.getAdItemCustomFactory());
        target.setAdItemCloseInterceptor(src.getAdItemCloseInterceptor());
    }

    /**
     * Overwrites target's values with src's; a null on either side makes it do nothing.
     */
    public static void copyAdOption(AdOption src, AdOption target){
        if(src==null || target==null){
            return;
        }

        target.setAdId(src.getAdId());
        target.setDefaultImageId(src.getDefaultImageId());
        target.setInterfaceDomain(src.getInterfaceDomain());
        target.setInterfaceAd(src.getInterfaceAd());
        target.setInterfaceOfflineTrack(src.getInterfaceOfflineTrack());
        target.setInterfaceResource(src.getInterfaceResource());
        target.setAdItemScrollDurationMs(src.getAdItemScrollDurationMs());
        target.setAdDotSizeInDp(src.getAdDotSizeInDp());
        // The short-named accessors pair up as sd/id, sCd/iCd and sv/isv, and each setter receives
        // its matching getter's value.
        target.sd(src.id());
        target.sCd(src.iCd());
        target.sv(src.isv());

        target.setAdDotNormalColor(src.getAdDotNormalColor());
        target.setAdDotSelectedColor(src.getAdDotSelectedColor());
        target.setAdDotGone(src.isAdDotGone());

        target.setMaxAspectRatioDif(src.getMaxAspectRatioDif());
        target.setAspectRatio(src.getAspectRatio());

        target.setStyle(src.getStyle());
        target.setEnableStartUpBottom(src.isEnableStartUpBottom());
        target.setGifOneShot(src.isGifOneShot());
        target.setImageTextThreshold(src.getImageTextThreshold());

        target.setDmc(src.isDmc());
        target.setCd(src.isCd());

        target.setRebuildWhenCache(src.isRebuildWhenCache());

        target.setWidth(src.getWidth());
        target.setHeight(src.getHeight());

        // Tags go into a new HashMap, so adding or removing keys in one options object's map
        // doesn't change the other's; the entries themselves are shared. When isNotEmpty is false,
        // target's tags become null rather than an empty map.
        if(CollectionUtils.isNotEmpty(src.getTags())){
            target.setTags(new HashMap<>(src.getTags()));
        }else{
            target.setTags(null);
        }
    }

}

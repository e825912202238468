/*
 * Picks between a full-screen startup-ad layout and a smaller one by comparing the height/width
 * ratio of the ad's first image with that of the screen area left above the bottom non-ad region.
 * A debug start-up mode from AdDebugManager overrides the comparison, and missing or unusable
 * input falls back to the large layout. The remaining-screen ratio comes from measuring the
 * supplied bottom view, or else from the intrinsic size of a default bottom drawable. Both layout
 * descriptors are static constants shared by every call.
 */
package cn.callalin.android.sdk.advert.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.DisplayMetrics;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemFactory;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpSmallViewImpl;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpViewImpl;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdOptionsStartupImpl;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.egg.data.StartUpMode;
import cn.callalin.android.sdk.advert.utils.Size;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpLayoutInfoCreator {
    /**
     * Returned in every fallback case, so callers always get a non-null descriptor; the image view
     * id is the view id passed to the descriptor.
     */
    private static final AdItemFactory.LayoutInformation LARGE_LAYOUT = new AdItemFactory.LayoutInformation(
            AdItemStartUpViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup,
            R.id.closeLayout,
            R.id.imageView,
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
    /**
     * Returned when the image would be cropped too much in the remaining screen area, or when the
     * container is not portrait.
     */
    private static final AdItemFactory.LayoutInformation SMALL_LAYOUT = new AdItemFactory.LayoutInformation(
            AdItemStartUpSmallViewImpl.class,
            AdOptions.Style.STARTUP,
            R.layout.adsdk__ad_startup_small,
            R.id.closeLayout,
            R.id.topContainer, // topContainer是AdItemStartUpSmallViewImpl的根部
            AdItemFactory.LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);


    // 最大宽高比例差值
    private static final float MAX_GAP = 0.2f;

    /**
     * The debug mode is checked before any null check, so a forced mode applies even with null
     * arguments. Example: a 1080x1920 screen with a 300px bottom view gives containerRatio
     * (1920-300)/1080 = 1.5; a 1080x1920 image gives 1.78, both portrait, gap 0.28 above -0.2, so
     * large; a 1080x1080 image gives 1.0, not portrait, so small.
     */
    @NonNull
    public static AdItemFactory.LayoutInformation createStartUpLayoutInformation(AdItem adItem, AdOptions adOptions) {
        if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.LARGE) {
            AdLogger.logItem(adItem, "start up:Large mode for debug config", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        } else if (AdDebugManager.getInstance().getStartUpMode() == StartUpMode.SMALL) {
            AdLogger.logItem(adItem, "start up:Small mode for debug config", AdLogType.DEBUG);
            return SMALL_LAYOUT;
        }
        // Null inputs give the large layout instead of failing.
        if (adItem == null || adOptions == null) {
            return LARGE_LAYOUT;
        }
        // getContainerRemainHWRatio casts to AdOptionsStartupImpl, so other option types must
        // leave here.
        if (!(adOptions instanceof AdOptionsStartupImpl)) {
            return LARGE_LAYOUT;
        }

        List<AdItemImages> adItemImages = adItem.getAllImages();
        if (CollectionUtils.isEmpty(adItemImages)) {
            AdLogger.logItem(adItem, "start up: use large mode for AdItemImages not found from item", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        }

        // Only the first image decides the layout; a zero width or height also protects the
        // division below.
        AdItemImages adItemImage = adItemImages.get(0);
        if (adItemImage == null || adItemImage.getWidth() == 0 || adItemImage.getHeight() == 0) {
            AdLogger.logItem(adItem, "start up:layout creator found invalid image.", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        }

        float containerRatio = getContainerRemainHWRatio(adOptions);
        // Exactly 0 when the bottom region is as tall as the screen.
        if (containerRatio == 0) {
            return LARGE_LAYOUT;
        }

        float imageRatio = adItemImage.getHeight() * 1.0f / adItemImage.getWidth();
        if (imageRatio == 0) {
            return LARGE_LAYOUT;
        }

        AdLogger.logItem(adItem, "start up: containerRatio:" + containerRatio + ",imageRatio:" + imageRatio, AdLogType.DEBUG);

        // A square image (ratio 1) or container counts as landscape, because isPortrait needs a
        // ratio strictly above 1.
        if (isPortrait(containerRatio) && isPortrait(imageRatio)) {
            // 竖图在竖容器中比较
            return handlePortraitImage(adItem, containerRatio, imageRatio);
        } else if (isPortrait(containerRatio) && !isPortrait(imageRatio)) {
            AdLogger.logItem(adItem, "start up: container portrait,image landscape->small layout", AdLogType.DEBUG);
            return SMALL_LAYOUT;
        } else {
            // 容器为横向时直接用小图处理
            AdLogger.logItem(adItem, "start up: container portrait:->small layout", AdLogType.DEBUG);
            return SMALL_LAYOUT;
        }
    }

    private static AdItemFactory.LayoutInformation handlePortraitImage(AdItem adItem, float containerRatio, float imageRatio) {
        float maxGap = MAX_GAP;
        // Positive gap means the image is relatively taller than the container, which always gives
        // large. Example: container 1.5, image 1.2 gives gap -0.3, at or below -0.2, so small;
        // image 1.4 gives -0.1, so large.
        float gap = imageRatio - containerRatio;

        AdLogger.logItem(adItem, "start up: maxGap:" + maxGap + ",currentGap:" + gap, AdLogType.DEBUG);
        if (gap <= -maxGap) {
            // 图片小于容器，隔太多
            AdLogger.logItem(adItem, "start up: height gap out of threshold-->small layout", AdLogType.DEBUG);
            return SMALL_LAYOUT;
        } else {
            AdLogger.logItem(adItem, "start up: height diff in gap,image landscape->large layout", AdLogType.DEBUG);
            return LARGE_LAYOUT;
        }
    }

    // 是否是竖图
    private static boolean isPortrait(float ratio) {
        return ratio > 1;
    }

    /**
     * 返回 容器(屏幕)去掉底部非广告区后剩余部分的 高/宽 比例
     *
     * @param adOptions 包含非广告区
     * @return 比例
     */
    private static float getContainerRemainHWRatio(AdOptions adOptions) {
        // Relies on the instanceof check in createStartUpLayoutInformation.
        AdOptionsStartupImpl impl = (AdOptionsStartupImpl) adOptions;
        Size size = fromBottomView(impl.getBottomView());
        // The default drawable is consulted only when no bottom view was supplied, since
        // fromBottomView returns null only for a null view.
        if (size == null && impl.getDefaultBottomImageId() != 0) {
            size = fromDefaultImage(impl.getDefaultBottomImageId());
        }
        // A missing or zero-sized bottom region is treated as height 0, so the ratio becomes the
        // full screen height over width.
        if (size == null || size.getHeight() == 0 || size.getWidth() == 0) {
            size = new Size(0, 0);
        }

        DisplayMetrics dm = CallalinConfig.getContext().getResources().getDisplayMetrics();
        // Example: 1920 height, 300 bottom height, 1080 width gives 1620/1080 = 1.5.
        return (dm.heightPixels - size.getHeight()) * 1.0f / dm.widthPixels;
    }

    private static Size fromDefaultImage(int defaultBottomImageId) {
        // Size uses the drawable's intrinsic pixel size in the current resources.
        Drawable drawable = CallalinConfig.getContext().getResources().getDrawable(defaultBottomImageId);
        return drawable == null ? null : new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private static Size fromBottomView(View bottomView) {
        if (bottomView == null) {
            return null;
        }
        // The detached bottom view is measured here so its measured size can be read before
        // layout; both specs are built from the screen's pixel dimensions.
        int minLayoutHeight = CallalinConfig.getContext().getResources().getDisplayMetrics().heightPixels;
        bottomView.measure(
                CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels + View.MeasureSpec.EXACTLY,
                minLayoutHeight + View.MeasureSpec.AT_MOST);

        return new Size(bottomView.getMeasuredWidth(), bottomView.getMeasuredHeight());
    }
}

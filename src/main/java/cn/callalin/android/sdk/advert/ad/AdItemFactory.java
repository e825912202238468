/*
 * Builds the on-screen view for one ad item. createView first offers the work to a custom factory
 * from the options. When there is none, or it returns null, getItemLayout picks a view class and a
 * layout resource. The class is then instantiated through its Context constructor and filled with
 * a content layout, either taken from the load result's pre-inflated layouts or inflated fresh.
 * Every view, custom or built-in, then gets its ad parameters and possibly a blurred background
 * prepared by the load.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.List;

/**
 * 负责根据AdOptions.Style创建广告展示View。
 */
public class AdItemFactory {

    /**
     * Created on the first getInstance call and reused afterwards; the factory keeps no other
     * state.
     */
    private static AdItemFactory instance;

    private AdItemFactory() {
    }

    public static AdItemFactory getInstance() {
        if (instance == null) {
            instance = new AdItemFactory();
        }
        return instance;
    }

    /**
     * 创建广告展示View并填充广告内容.
     */
    View createView(Context context, int adViewInnerId, AdLoader.AdRequestResult result, AdItem data,
                    AdOptions options) {
        // A null result leaves ad null, so the custom factory and setUpAdParams then receive a
        // null ad.
        Ad ad = result == null ? null : result.ad;
        AdItemView adItemView = null;
        if (options.getAdItemCustomFactory() != null) {
            final AdItemHandler adItemHandler = new AdItemHandler(adViewInnerId, ad, data, options);
            // A custom factory that returns null falls through to the built-in path below, so it
            // may handle only some styles.
            adItemView = options.getAdItemCustomFactory().onCreateView(context, adItemHandler, options);
        }
        if (adItemView == null) {
            LayoutInformation layoutInformation = getItemLayout(ad, data, options);
            Class<? extends AdItemView> itemViewClass = layoutInformation.getAdItemViewClass();
            try {
                // Each AdItemView class chosen by the layout methods needs a public constructor
                // taking only a Context. Any reflection failure is printed and leaves adItemView
                // null.
                adItemView = itemViewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (adItemView == null) {
                // Reached when reflection failed; the message carries the configured style name.
                throw new IllegalArgumentException("不支持的style " + options.getStyle().name());
            }

            View contentView = null;
            if (result != null && data != null) {
                // Layouts pre-inflated during loading are keyed by advert id. Removing the entry
                // after taking it means each prepared layout serves at most one view, and a second
                // createView for the same item inflates a new one.
                contentView = result.getLayouts().get(data.getAdvertId());
                result.getLayouts().remove(data.getAdvertId());
            }
            if (contentView == null) {
                int layoutId = getItemLayout(ad, data, options).getLayoutResId();
                // attachToRoot is false, so layout params are generated from adItemView without
                // attaching; the view is attached explicitly by addView below.
                contentView = LayoutInflater.from(context).inflate(layoutId, adItemView, false);
            }
            // Runs before addView, which throws IllegalStateException when the child already has a
            // parent.
            AdvertUtils.removeFromParent(contentView);
            adItemView.addView(contentView);
        }

        // Runs for custom and built-in views alike, so a custom factory's view gets the same
        // parameters.
        adItemView.setUpAdParams(context, adViewInnerId, ad, data,
                options, new AdItemSetup.AdItemSetupParams(ad));

        // The background is tried only when ad and item both exist and the item has images.
        // Because ad is non-null only when result is, the result.ad access below cannot hit a null
        // result.
        if (ad != null && data != null && CollectionUtils.isNotEmpty(data.getAllImages())) {
            AdItemHandler adItemHandler = new AdItemHandler(adViewInnerId, result.ad, data, options);
            List<AdItemImages> urls = adItemHandler.getAdImages();
            if (CollectionUtils.isNotEmpty(urls)) {

                // Only the first image is used, and its blurred bitmap is looked up by that image
                // string. When none was prepared, the view keeps its existing background.
                Bitmap bitmap = result.getBlurBitmap(urls.get(0).getImage());
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    adItemView.setBackgroundDrawable(drawable);
                }
            }
        }
        return adItemView;
    }

    /**
     * 根据AdOptions.Style获取广告展示View对应的布局{@link LayoutInformation}
     *
     * @param ad      运营数据
     * @param adItem  广告数据
     * @param options AdOptions
     */
    LayoutInformation getItemLayout(Ad ad, AdItem adItem, AdOptions options) {
        // UNKNOWN infers the layout from the ad data; every other style is mapped directly and
        // ignores ad.
        if (options.getStyle() == AdOptions.Style.UNKNOWN) {
            return getUnknownItemLayout(ad, adItem);
        } else {
            return getStyleItemLayout(adItem, options);
        }
    }

    /**
     * Maps each style to a view class and layout, and styles without a case return null. STARTUP
     * uses the video layout only when the item's content media type is exactly "video", with each
     * link of that chain null-checked. DIALOG picks the image or text dialog by isImageAd, using
     * text when the item is null.
     */
    private LayoutInformation getStyleItemLayout(AdItem adItem, AdOptions options) {
        LayoutInformation layoutInformation = null;
        switch (options.getStyle()) {
            case IMAGE_TEXT:
                layoutInformation = new LayoutInformation(AdItemImageTextViewImpl.class, R.layout.adsdk__ad_banner_image_text);
                break;
            case STARTUP:
                if (adItem != null && adItem.getContent() != null && adItem.getContent().getMedia() != null
                        && "video".equals(adItem.getContent().getMedia().getType())) {
                    layoutInformation = new LayoutInformation(AdItemStartUpLargeVideoViewImpl.class, R.layout.adsdk__ad_startup_video);
                    break;
                }
                layoutInformation = new LayoutInformation(AdItemStartUpViewImpl.class, R.layout.adsdk__ad_startup);
                break;
            case IMAGE:
                layoutInformation = new LayoutInformation(AdItemImageViewImpl.class, R.layout.adsdk__ad_banner_image);
                break;
            case TEXT:
                layoutInformation = new LayoutInformation(AdItemTextViewImpl.class, R.layout.adsdk__ad_text);
                break;
            case FLOAT_IMAGE:
                layoutInformation = new LayoutInformation(AdItemFloatImageViewImpl.class, R.layout.adsdk__ad_banner_float_image);
                break;
            case FLOW:
                layoutInformation = new LayoutInformation(AdItemFlowImpl.class, R.layout.adsdk__ad_flow_impl);
                break;
            case FLOW_NEW:
                layoutInformation = new LayoutInformation(AdItemFlowNewImpl.class, R.layout.adsdk__ad_flow_new_impl);
                break;
            case FLOW_NEW_2:
                layoutInformation = new LayoutInformation(AdItemFlowNew2Impl.class, R.layout.adsdk__ad_flow_new_2_impl);
                break;
            case FLOW_BBX:
                layoutInformation = new LayoutInformation(AdItemFlowBBXImpl.class, R.layout.adsdk__ad_flow_bbx_impl);
                break;
            case DIALOG:
                if (adItem != null && adItem.isImageAd()) {
                    layoutInformation = new LayoutInformation(AdItemImageDialogViewImpl.class, R.layout.adsdk__ad_dialog_image_impl);
                } else {
                    layoutInformation = new LayoutInformation(AdItemTextDialogViewImpl.class, R.layout.adsdk__ad_dialog_text_impl);
                }
                break;
        }
        return layoutInformation;
    }

    @NonNull
    private LayoutInformation getUnknownItemLayout(Ad ad, AdItem adItem) {
        LayoutInformation layoutInformation;
        if (ad.getDialogAdExtra() != null) {
            if (adItem != null && adItem.isImageAd()) {
                layoutInformation = new LayoutInformation(AdItemImageDialogViewImpl.class, R.layout.adsdk__ad_dialog_image_impl);
            } else {
                layoutInformation = new LayoutInformation(AdItemTextDialogViewImpl.class, R.layout.adsdk__ad_dialog_text_impl);
            }
        } else if (ad.isStartup()) {
            layoutInformation = new LayoutInformation(AdItemStartUpViewImpl.class, R.layout.adsdk__ad_startup);
        } else {
            if (adItem != null && !adItem.isImageAd()) {
                layoutInformation = new LayoutInformation(AdItemTextViewImpl.class, R.layout.adsdk__ad_text);
            } else {
                //默认图片
                layoutInformation = new LayoutInformation(AdItemImageViewImpl.class, R.layout.adsdk__ad_banner_image);
            }
        }
        return layoutInformation;
    }

    /**
     * Pairs an AdItemView class with the layout inflated into it.
     */
    public static class LayoutInformation {
        /**
         * Equals the int default, so an instance built with the two-argument constructor has
         * clickSuggestLocation at this value.
         */
        public static final int CLICK_SUGGEST_LOCATION_LEFT = 0;
        private Class<? extends AdItemView> adItemViewClass;
        @LayoutRes
        private int layoutResId;
        private AdOptions.Style style;
        private int closeViewId;
        private int clickViewId;
        private int clickSuggestLocation;

        /**
         * Sets class and layout through the two-argument constructor, then the extra fields; only
         * the class and layout id have getters.
         */
        public LayoutInformation(Class<? extends AdItemView> adItemViewClass, AdOptions.Style style, int layoutResId,
                                 int closeViewId, int clickViewId, int clickSuggestLocation) {
            this(adItemViewClass, layoutResId);
            this.style = style;
            this.closeViewId = closeViewId;
            this.clickViewId = clickViewId;
            this.clickSuggestLocation = clickSuggestLocation;
        }

        public LayoutInformation(Class<? extends AdItemView> adItemViewClass, int layoutResId) {
            this.layoutResId = layoutResId;
            this.adItemViewClass = adItemViewClass;
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public Class<? extends AdItemView> getAdItemViewClass() {
            return adItemViewClass;
        }
    }
}

/*
 * Renders a feed-style ad item with an avatar icon, a title, an optional description, a row of
 * equal-width images and an ad label, then recolors itself from a UI config. setUpAdParams lets
 * the base class store the ad, item and options, then binds child views and registers for config
 * events before filling content. updateUI hands the label to AdTagHelper and finishes by applying
 * the options' current config. Config changes arriving through the event bus reuse setUIConfig.
 * release frees the avatar and image views and unregisters from the bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adtag.AdTagHelper;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventUIConfigChange;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.SmartImageView;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;


class AdItemFlowNewImpl extends AdItemView {
    private AdImageView avatar;
    private ImageView avatarCover;
    private TextView title;
    private TextView description;
    private LinearLayout imagesContainer;
    private TextView adTag;
    private View imageCover;
    private View divider;

    public AdItemFlowNewImpl(Context context) {
        super(context);
    }

    public AdItemFlowNewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemFlowNewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        // Views must be bound before updateUI writes to them.
        init();
        updateUI();
    }

    private void init() {
        this.setWillNotDraw(false);
        avatarCover = (ImageView) findViewById(R.id.avatar_cover);
        imageCover = findViewById(R.id.images_cover);
        avatar = (AdImageView) findViewById(R.id.avatar);
        divider = findViewById(R.id.divider);
        title = (TextView) findViewById(R.id.title);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        adTag = (TextView) findViewById(R.id.ad_tag);
        description = (TextView) findViewById(R.id.description);
        EventBusFactory.getBus().registerEvent(EventUIConfigChange.class, this);
    }

    @Override
    public void setUIConfig(AdUIConfig adUIConfig) {
        // Only AdItemFlowUIConfig instances apply. A null config or any other config type leaves
        // the colors unchanged.
        if (adUIConfig != null && adUIConfig instanceof AdItemFlowUIConfig) {
            AdItemFlowUIConfig uiConfig = (AdItemFlowUIConfig) adUIConfig;
            // The avatar dimension, in pixels, sizes the square color bitmap used as the avatar
            // cover.
            int width = (int) CallalinConfig.getContext().getResources().getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size);
            avatarCover.setImageBitmap(AdImageLoader.createColorBitmap(uiConfig.getImageCoverColor(), width));
            imageCover.setBackgroundDrawable(new ColorDrawable(uiConfig.getImageCoverColor()));
            divider.setBackgroundColor(uiConfig.getDividerColor());
            title.setTextColor(uiConfig.getTitleTextColor());
            description.setTextColor(uiConfig.getContentTextColor());
            adTag.setTextColor(uiConfig.getSpreadTextColor());
            setBackgroundColor(uiConfig.getBackgroundColor());
            // The applied config is stored back into the options, so updateUI reapplies it on the
            // next fill.
            adOptions.setUIConfig(adUIConfig, false);
        }
    }

    /**
     * Has no direct caller in this class. It handles the EventUIConfigChange events registered in
     * init and passes the config to setUIConfig.
     */
    @SuppressWarnings("unused")
    private void onUIConfigEvent(EventUIConfigChange uiConfigEvent) {
        AdUIConfig uiConfig = uiConfigEvent.getUIConfig();
        setUIConfig(uiConfig);
    }

    private void updateUI() {
        // Without an ad or with an empty ad list, the view keeps whatever content and visibility
        // it already had.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            return;
        }
        final AdItemHandler adHandler = new AdItemHandler(adViewInnerId, ad, item, adOptions);
        setVisibility(VISIBLE);
        // When the icon is empty, the avatar is not touched, so a reused view can still show the
        // previous ad's icon.
        if (StringUtils.isNotEmpty(adHandler.getIcon())) {
            AdImageLoader.displayAvatar(avatar, adHandler.getIcon());
            if (avatar != null && adOptions != null) {
                avatar.setOneShoot(adOptions.isGifOneShoot());
            }
        }
        title.setText(adHandler.getAdTitle());
        if (StringUtils.isNotEmpty(adHandler.getAdDescription())) {
            description.setText(adHandler.getAdDescription());
            description.setVisibility(VISIBLE);
        } else {
            // Hidden here; a later ad with a description shows it again on a reused view.
            description.setVisibility(GONE);
        }
        // Cleared before refilling so images from a previous ad do not accumulate.
        imagesContainer.removeAllViews();
        adTag.setText(StringUtils.isEmpty(item.getLabel()) ? "" : item.getLabel());
        if (adHandler.getAdImages() != null) {
            int index = 0;
            // Every image except the last gets a 10-pixel right gap. With two images, index 0 has
            // the gap and index 1 does not.
            for (AdItemImages adItemImages : item.getAllImages()) {
                View view = createImage(adItemImages.getImage(), index != adHandler.getAdImages().size() - 1);
                imagesContainer.addView(view);
                index++;
            }
        }
        // Runs after the label text is set, and uses the handler kept by the base class rather
        // than the local adHandler.
        AdTagHelper.bindAdTag(adItemHandler, adTag);
        // Runs last, so config colors win over anything set above.
        setUIConfig(adOptions.getUIConfig());
    }

    @Override
    public void release() {
        super.release();
        if (imagesContainer != null) {
            for (int i = 0; i < imagesContainer.getChildCount(); i++) {
                View childAt = imagesContainer.getChildAt(i);
                if (childAt instanceof AdImageView) {
                    ((AdImageView) childAt).release();
                }
            }
            imagesContainer.removeAllViews();
        }
        // The avatar is an AdImageView outside the images row, so it needs its own release call.
        if (avatar != null) {
            avatar.release();
        }
        // Pairs with the registration in init, so the bus stops delivering events to this view.
        EventBusFactory.getBus().unregisterEvent(EventUIConfigChange.class, this);
    }

    /**
     * Weight 1 with zero width gives each image an equal share of the row. Height wraps the
     * content, and the margin is in raw pixels.
     */
    private View createImage(String url, boolean hasMargin) {
        SmartImageView smartImageView = new SmartImageView(getContext());
        smartImageView.setOneShoot(adOptions.isGifOneShoot());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2);
        lp.weight = 1;
        if (hasMargin) {
            lp.setMargins(0, 0, 10, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        smartImageView.setLayoutParams(lp);
        AdImageLoader.displayImage(url, smartImageView, null);
        return smartImageView;
    }

}

/*
 * setUpAdParams lets the base class store the ad, then init finds the views and updateUI fills the
 * icon, title, description, label and one image per item image. updateUI runs again each time the
 * view is attached to a window. The view stays on the event bus only between attach and detach.
 * setUIConfig reacts only to AdItemFlowUIConfig and writes the applied config back into the
 * options. release frees each image child and empties the row.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import adtag.AdTagHelper;

/**
 * Feed ad with icon, title, description and a row of images. Colours come from the UI config and
 * can change at runtime through EventUIConfigChange.
 */
class AdItemFlowImpl extends AdItemView {

    private ImageView avatarCover;
    private View imageCover;
    private AdImageView avatar;
    private View divider;
    private TextView title;
    private TextView description;
    private LinearLayout imagesContainer;
    private TextView adTag;

    public AdItemFlowImpl(Context context) {
        super(context);
    }

    public AdItemFlowImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemFlowImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);
        init();
        updateUI();
    }

    private void init() {
        setWillNotDraw(false);
        avatarCover = (ImageView) findViewById(R.id.avatar_cover);
        imageCover = findViewById(R.id.images_cover);
        avatar = (AdImageView) findViewById(R.id.avatar);
        divider = findViewById(R.id.divider);
        title = (TextView) findViewById(R.id.title);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        adTag = (TextView) findViewById(R.id.ad_tag);
        description = (TextView) findViewById(R.id.description);
    }

    @Override
    public void setUIConfig(AdUIConfig config) {
        // Other config types are ignored, so the current colours stay.
        if (config != null && config instanceof AdItemFlowUIConfig) {
            // The avatar cover is a solid bitmap in the cover colour at the avatar's dimension
            // size, while the images cover uses a plain colour drawable.
            int avatarSize = (int) CallalinConfig.getContext().getResources()
                    .getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size);
            AdItemFlowUIConfig newConfig = (AdItemFlowUIConfig) config;
            avatarCover.setImageBitmap(AdImageLoader.createColorBitmap(newConfig.getImageCoverColor(), avatarSize));
            imageCover.setBackgroundDrawable(new ColorDrawable(newConfig.getImageCoverColor()));
            divider.setBackgroundColor(newConfig.getDividerColor());
            title.setTextColor(newConfig.getTitleTextColor());
            description.setTextColor(newConfig.getContentTextColor());
            adTag.setTextColor(newConfig.getSpreadTextColor());
            setBackgroundColor(newConfig.getBackgroundColor());

            // Stores the applied config in the options; updateUI reads it from there the next time
            // it runs.
            adOptions.setUIConfig(config, false);
        }
    }

    /**
     * Receives EventUIConfigChange after this view registers on the bus while attached.
     */
    private void onUIConfigEvent(EventUIConfigChange event) {
        setUIConfig(event.getUIConfig());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from reaching a detached
        // view, so the two calls must stay paired.
        EventBusFactory.getBus().registerEvent(EventUIConfigChange.class, this);
        // Refills the views on each attach, so a reattached view shows the current ad data.
        updateUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusFactory.getBus().unregisterEvent(EventUIConfigChange.class, this);
    }

    private void updateUI() {
        // With no entries, the view keeps its previous content and visibility.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            return;
        }
        AdItemHandler adItemHandler = new AdItemHandler(adViewInnerId, ad, item, adOptions);
        // Visibility is set to VISIBLE on every fill.
        setVisibility(VISIBLE);

        if (StringUtils.isNotEmpty(adItemHandler.getIcon())) {
            avatar.setVisibility(VISIBLE);
            AdImageLoader.displayAvatar(avatar, adItemHandler.getIcon());
            if (avatar != null && adOptions != null) {
                avatar.setOneShoot(adOptions.isGifOneShoot());
            }

        } else {
            // INVISIBLE keeps the icon's space in the layout.
            avatar.setVisibility(INVISIBLE);
        }

        title.setText(adItemHandler.getAdTitle());
        if (StringUtils.isNotEmpty(adItemHandler.getAdDescription())) {
            description.setText(adItemHandler.getAdDescription());
            description.setVisibility(VISIBLE);
        } else {
            description.setVisibility(GONE);
        }

        // Images from an earlier fill are removed first, so repeated fills on attach do not stack
        // them.
        imagesContainer.removeAllViews();

        boolean desEmpty = StringUtils.isEmpty(item.getLabel());
        adTag.setText(desEmpty ? "" : item.getLabel());
        // The loop walks item.getAllImages(), but the margin test uses the size of the handler's
        // image list. For example, with three images in both lists, indexes 0 and 1 get a right
        // margin and index 2 does not.
        if (adItemHandler.getAdImages() != null) {
            int i = 0;
            for (AdItemImages image : item.getAllImages()) {
                imagesContainer.addView(createImage(image.getImage(), i != adItemHandler.getAdImages().size() - 1));
                i++;
            }
        }

        AdTagHelper.bindAdTag(this.adItemHandler, adTag);

        // Colours are reapplied after each fill, using the config held in the options.
        setUIConfig(adOptions.getUIConfig());
    }

    @Override
    public void release() {
        super.release();
        if (imagesContainer != null) {
            // Each AdImageView child is released before the row is emptied.
            for (int i = 0; i < imagesContainer.getChildCount(); i++) {
                View childView = imagesContainer.getChildAt(i);
                if (childView instanceof AdImageView) {
                    ((AdImageView) childView).release();
                }
            }
            imagesContainer.removeAllViews();
        }
    }

    private View createImage(String imageSrc, boolean hasMargin) {
        final SmartImageView imageView = new SmartImageView(getContext());
        imageView.setOneShoot(adOptions.isGifOneShoot());
        // A width of 0 with weight 1 splits the row evenly among the images, and -2 is
        // WRAP_CONTENT for the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                -2);
        params.weight = 1;
        // The 10 is raw pixels, not dp.
        params.setMargins(0, 0, hasMargin ? 10 : 0, 0);
        imageView.setLayoutParams(params);
        AdImageLoader.displayImage(imageSrc, imageView, null);
        return imageView;
    }

}

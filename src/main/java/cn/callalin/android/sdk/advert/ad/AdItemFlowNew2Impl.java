/*
 * Renders a feed-style ad item with a title, an optional description, a row of equal-width images,
 * and a label that also acts as the close button. It then recolors itself from a UI config.
 * setUpAdParams lets the base class store the ad, item and options, then binds the child views and
 * registers for config events before filling content. updateUI ends by applying the options'
 * current config. Later config changes arrive through the event bus into onUIConfigEvent, which
 * reuses setUIConfig. release frees the image children and unregisters from the bus, pairing with
 * the registration made in init.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventUIConfigChange;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.SmartImageView;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;


class AdItemFlowNew2Impl extends AdItemView {
    private ImageView avatar;
    private ImageView avatarCover;
    private View avatarContainer;
    private TextView title;
    private TextView description;
    private LinearLayout imagesContainer;
    private TextView adTag;
    private View imageCover;
    private View divider;

    public AdItemFlowNew2Impl(Context context) {
        super(context);
    }

    public AdItemFlowNew2Impl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemFlowNew2Impl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        // Views must be bound before updateUI runs, because updateUI writes to every one of them.
        init();
        updateUI();
    }

    private void init() {
        // A ViewGroup skips its own drawing by default, so this turns drawing back on for the
        // container.
        this.setWillNotDraw(false);
        avatarCover = (ImageView) findViewById(R.id.avatar_cover);
        imageCover = findViewById(R.id.images_cover);
        avatar = (ImageView) findViewById(R.id.avatar);
        avatarContainer = findViewById(R.id.avatarContainer);
        divider = findViewById(R.id.divider);
        title = (TextView) findViewById(R.id.title);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        adTag = (TextView) findViewById(R.id.ad_tag);
        description = (TextView) findViewById(R.id.description);
        EventBusFactory.getBus().registerEvent(EventUIConfigChange.class, this);
    }

    @Override
    public void setUIConfig(AdUIConfig adUIConfig) {
        // Only flow-2 configs apply. A null config or any other config type leaves the current
        // colors untouched.
        if (adUIConfig != null && adUIConfig instanceof AdItemFlow2UIConfig) {
            AdItemFlow2UIConfig uiConfig = (AdItemFlow2UIConfig) adUIConfig;
            // The dimension resource comes back in pixels and is truncated to an int to size the
            // avatar cover bitmap.
            int width = (int) CallalinConfig.getContext().getResources().getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size);
            avatarCover.setImageBitmap(AdImageLoader.createColorBitmap(uiConfig.getImageCoverColor(), width));
            imageCover.setBackgroundDrawable(new ColorDrawable(uiConfig.getImageCoverColor()));
            divider.setBackgroundColor(uiConfig.getDividerColor());
            title.setTextColor(uiConfig.getTitleTextColor());
            description.setTextColor(uiConfig.getContentTextColor());
            adTag.setTextColor(uiConfig.getSpreadTextColor());
            // A zero id means the config supplies no close icon, so the default set in updateUI
            // stays in place.
            if (uiConfig.getCloseDrawableId() != 0) {
                setTagClose(uiConfig.getCloseDrawableId());
            }
            setBackgroundColor(uiConfig.getBackgroundColor());
            // The applied config is stored back into the options, so a later updateUI call
            // reapplies it.
            adOptions.setUIConfig(adUIConfig, false);
        }
    }

    /**
     * Has no direct caller in this class. It handles the EventUIConfigChange events registered in
     * init and forwards the new config to setUIConfig.
     */
    @SuppressWarnings("unused")
    private void onUIConfigEvent(EventUIConfigChange uiConfigEvent) {
        AdUIConfig uiConfig = uiConfigEvent.getUIConfig();
        setUIConfig(uiConfig);
    }

    private void updateUI() {
        // Without an ad, or with an empty ad list, the view is left exactly as it was, including
        // its visibility.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            return;
        }
        final AdItemHandler adHandler = new AdItemHandler(adViewInnerId, ad, item, adOptions);
        setVisibility(VISIBLE);
        // This layout hides the avatar block for every ad.
        avatarContainer.setVisibility(GONE);
        title.setText(adHandler.getAdTitle());
        if (StringUtils.isNotEmpty(adHandler.getAdDescription())) {
            description.setText(adHandler.getAdDescription());
            description.setVisibility(VISIBLE);
        } else {
            // Hidden when the ad has no description; a later ad with one shows it again on a
            // reused view.
            description.setVisibility(GONE);
        }
        // Clearing first keeps a reused view from piling up images from an earlier ad.
        imagesContainer.removeAllViews();
        adTag.setText(StringUtils.isEmpty(item.getLabel()) ? "" : item.getLabel());
        // Resets the label to the default close icon. The setUIConfig call at the end may replace
        // it with the config's icon.
        setTagClose(R.drawable.adsdk__flow_new_2_close);
        if (adHandler.getAdImages() != null) {
            int index = 0;
            // Only the last index gets no right margin. With three images, indexes 0 and 1 get a
            // 10-pixel gap and index 2 sits flush with the edge.
            for (AdItemImages adItemImages : item.getAllImages()) {
                View view = createImage(adItemImages.getImage(), index != adHandler.getAdImages().size() - 1);
                imagesContainer.addView(view);
                index++;
            }
        }
        // Runs last, so config colors override anything set while filling content.
        setUIConfig(adOptions.getUIConfig());
    }

    /**
     * For a closeable ad, the icon is put to the right of the label text and a click on the label
     * fires a close. Otherwise both the icon and the listener are cleared, so a reused view drops
     * any stale close behavior.
     */
    private void setTagClose(@DrawableRes int closeDrawableId) {
        Drawable drawable = null;
        OnClickListener closeListener = null;
        if (ad.isCloseable()) {
            drawable = CallalinConfig.getContext().getResources().getDrawable(closeDrawableId);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is given a
            // fixed 22x14 dp size here.
            drawable.setBounds(0, 0, DisplayUtils.dip2px(22f), DisplayUtils.dip2px(14f));

            closeListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireClickClose(true);
                }
            };
        }
        adTag.setCompoundDrawables(null, null, drawable, null);
        adTag.setOnClickListener(closeListener);
    }

    @Override
    public void release() {
        super.release();
        // Null when setUpAdParams never ran, because only init assigns it.
        if (imagesContainer != null) {
            for (int i = 0; i < imagesContainer.getChildCount(); i++) {
                View childAt = imagesContainer.getChildAt(i);
                if (childAt instanceof AdImageView) {
                    ((AdImageView) childAt).release();
                }
            }
            imagesContainer.removeAllViews();
        }
        // Matches the registration made in init. Without it the bus would keep delivering events
        // to this view.
        EventBusFactory.getBus().unregisterEvent(EventUIConfigChange.class, this);
    }

    /**
     * A width of 0 with weight 1 splits the row evenly among the images. The -2 height is
     * WRAP_CONTENT, and the 10 margin is in raw pixels, not dp.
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

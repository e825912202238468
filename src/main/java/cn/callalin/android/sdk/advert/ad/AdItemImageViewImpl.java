package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

/**
 * Image banner item (layout adsdk__ad_banner_image): the item's image, its label and a close
 * button when the ad may be closed.
 */
class AdItemImageViewImpl extends AdItemView implements AdItemLifecycle {
    private AdImageView imageView;

    public AdItemImageViewImpl(Context context) {
        super(context);
    }

    public AdItemImageViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        imageView = (AdImageView) findViewById(R.id.image);
        TextView label = (TextView) findViewById(R.id.adLabel);
        View close = findViewById(R.id.close);
        label.setVisibility(item != null && StringUtils.isNotEmpty(item.getLabel()) ? VISIBLE : GONE);
        label.setText(item == null ? null : item.getLabel());
        close.setVisibility(ad != null && ad.isCloseable() ? VISIBLE : GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(false);
            }
        });
        if (options.getDefaultImageId() > 0) {
            imageView.setImageResource(options.getDefaultImageId());
        }
        imageView.setOneShoot(options.isGifOneShoot());
        if (item != null && StringUtils.isNotEmpty(item.getImageUrl())) {
            AdImageLoader.displayImage(item.getImageUrl(), imageView, null);
        }
    }

    @Override
    public void release() {
        super.release();
        if (imageView != null) {
            imageView.release();
        }
    }
}

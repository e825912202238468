package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

/**
 * Dialog ad with an image (layout adsdk__ad_dialog_image_impl); the close button closes the
 * dialog.
 */
class AdItemImageDialogViewImpl extends AdItemView implements AdItemLifecycle {
    private AdImageView imageView;

    public AdItemImageDialogViewImpl(Context context) {
        super(context);
    }

    public AdItemImageDialogViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        imageView = (AdImageView) findViewById(R.id.image);
        if (options.getDefaultImageId() > 0) {
            imageView.setImageResource(options.getDefaultImageId());
        }
        if (item != null) {
            AdImageLoader.displayImage(item.getImageUrl(), imageView, null);
        }
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(false);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (imageView != null) {
            imageView.release();
        }
    }
}

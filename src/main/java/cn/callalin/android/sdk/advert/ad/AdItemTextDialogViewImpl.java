package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Dialog ad made of text (layout adsdk__ad_dialog_text_impl); the close button closes the
 * dialog.
 */
class AdItemTextDialogViewImpl extends AdItemView implements AdItemLifecycle {

    public AdItemTextDialogViewImpl(Context context) {
        super(context);
    }

    public AdItemTextDialogViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        ((TextView) findViewById(R.id.title)).setText(adItemHandler.getAdTitle());
        ((TextView) findViewById(R.id.text)).setText(adItemHandler.getAdDescription());
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(false);
            }
        });
    }
}

package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

/**
 * Text item (layout adsdk__ad_text): icon, one line of text, label and close button, styled by
 * a {@link TextAdUIConfig}.
 */
class AdItemTextViewImpl extends AdItemView implements AdItemLifecycle {
    private AdImageView iconView;

    public AdItemTextViewImpl(Context context) {
        super(context);
    }

    public AdItemTextViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void setUpAdParams(Context context, int innerId, Ad ad, AdItem item, AdOptions options, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, innerId, ad, item, options, setupParams);
        TextAdUIConfig config = options.getUIConfig() instanceof TextAdUIConfig
                ? (TextAdUIConfig) options.getUIConfig() : new TextAdUIConfig();
        setPadding(DimenUtils.dip2px(config.getPaddingLeftInDp()), DimenUtils.dip2px(config.getPaddingTopInDp()),
                DimenUtils.dip2px(config.getPaddingRightInDp()), DimenUtils.dip2px(config.getPaddingBottomInDp()));

        iconView = (AdImageView) findViewById(R.id.icon);
        String icon = adItemHandler.getIcon() != null ? adItemHandler.getIcon() : item == null ? null : item.getImageUrl();
        iconView.setVisibility(StringUtils.isNotEmpty(icon) ? VISIBLE : GONE);
        if (StringUtils.isNotEmpty(icon)) {
            iconView.getLayoutParams().width = DimenUtils.dip2px(config.getImageWidthInDp());
            iconView.getLayoutParams().height = DimenUtils.dip2px(config.getImageHeightInDp());
            AdImageLoader.displayImage(icon, iconView, null);
        }

        TextView textView = (TextView) findViewById(R.id.text);
        textView.setMaxEms(config.getMaxTextEms());
        textView.setMaxLines(config.getMaxTextLines());
        textView.setText(item == null ? null : item.getTitle());

        TextView label = (TextView) findViewById(R.id.adLabel);
        label.setVisibility(item != null && StringUtils.isNotEmpty(item.getLabel()) ? VISIBLE : GONE);
        label.setText(item == null ? null : item.getLabel());
        if (config.getLabelBackgroundResId() != null) {
            label.setBackgroundResource(config.getLabelBackgroundResId());
        }
        if (config.getLabelColor() != null) {
            label.setTextColor(config.getLabelColor());
        }
        if (config.getLabelSizeInDp() != null) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.getLabelSizeInDp());
        }

        ImageView close = (ImageView) findViewById(R.id.close);
        close.setImageResource(config.getCloseImageResId());
        close.setVisibility(config.isShowCloseImage() && ad != null && ad.isCloseable() ? VISIBLE : GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireClickClose(false);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (iconView != null) {
            iconView.release();
        }
    }
}

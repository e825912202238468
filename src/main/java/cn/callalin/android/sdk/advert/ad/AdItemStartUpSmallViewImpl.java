/*
 * Shows a startup ad as a centered image with an optional button, and fades the image in at setup.
 * The base setup runs first; during it, findImageStartupView caches the image view it returns, and
 * the steps after the base call use that cached view. The button appears only when the item has a
 * click URL, and GIF playback follows the one-shot option.
 */
package cn.callalin.android.sdk.advert.ad;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.view.AdImageView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpSmallViewImpl extends AdItemStartUpBaseViewImpl implements AdItemLifecycle {

    /**
     * Assigned only in findImageStartupView, so it stays null until that lookup has run.
     */
    private AdImageView centerImageView;

    public AdItemStartUpSmallViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpSmallViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpSmallViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);

        // An empty click URL hides the button.
        boolean couldClick = !StringUtils.isEmpty(adItemHandler.getClickUrl());
        findViewById(R.id.small_btn).setVisibility(couldClick ? View.VISIBLE : View.GONE);

        // Fades alpha from 0 to 1 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(centerImageView, "alpha", 0.0f, 1f);
        animator.setDuration(500);
        animator.start();

        // Null options leave the image's one-shot setting as it was.
        if (centerImageView != null && adOptions != null) {
            centerImageView.setOneShoot(adOptions.isGifOneShoot());
        }
    }

    @Override
    protected View findCloseLayout() {
        return findViewById(R.id.closeLayout);
    }

    @Override
    protected View findTopContainer() {
        return findViewById(R.id.topContainer);
    }

    @Override
    protected AdImageView findImageStartupView() {
        // The lookup also stores the view for the steps in setUpAdParams.
        centerImageView = findViewById(R.id.imageView);
        return centerImageView;
    }

    @Override
    protected AdImageView findImageBottomView() {
        return findViewById(R.id.imageBottomView);
    }

    @Override
    protected TextView findTimeTextView() {
        return findViewById(R.id.down);
    }

    @Override
    protected ViewGroup findBottomContainer() {
        return findViewById(R.id.bottomContainer);
    }

    @Override
    protected TextView findDescriptionTextView() {
        return findViewById(R.id.description);
    }
}

/*
 * Base fragment for the ad pages in this package. It keeps the vertical root layout found after
 * inflation and gives subclasses helpers to append children, build banner AdViews that hide
 * themselves on error, fetch ad lists synchronously, render a list of FLOW_BBX ad views with
 * dividers, and show a network-error view whose retry clears the page and calls the subclass's
 * loadAllAdvert. Builders return null when the activity is gone or finishing, and addChild ignores
 * null, so calls made after the page closes add nothing. root is set in onInflated, so helpers
 * that use it must run afterwards.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.Ad;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BoxBaseFragment extends BaseFragment2 {
    /**
     * Set through setPageName and read by subclasses.
     */
    protected String pageName;
    /**
     * Container every addChild call appends to; assigned only in onInflated.
     */
    protected LinearLayout root;

    /**
     * Subclasses must call this before using root.
     */
    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        root = (LinearLayout) findViewById(R.id.root);
    }

    /**
     * A null child, as returned by the builders when the activity is gone, is silently skipped;
     * null params fall back to the layout's default params.
     */
    protected void addChild(View child, LinearLayout.LayoutParams params) {
        if (child != null) {
            if (params == null) {
                root.addView(child);
            } else {
                root.addView(child, params);
            }
        }
    }

    /**
     * Inflated with no parent, so the layout root's own layout_ attributes are not applied.
     */
    protected View inflate(int layoutId) {
        return View.inflate(getActivity(), layoutId, null);
    }

    /**
     * On load the optional errorView is hidden; on error the parent is hidden if given, otherwise
     * errorView is shown, and the ad view itself is always hidden. A dismiss also hides the ad
     * view.
     */
    protected View buildAdView(final ViewGroup parent, final View errorView, int adId) {
        Activity activity = getBActivity();
        if (activity == null) {
            return null;
        }

        final AdView adView = new AdView(activity);
        adView.setRequestNotIntercept(false);
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(adId).build(), new AdListener() {
            @Override
            public void onAdDismiss() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> AdItemHandlerList) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                } else {
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
                adView.setVisibility(View.GONE);
            }
        });
        return adView;
    }

    protected View buildSplitViewWithText(String text, String color) {
        Activity activity = getBActivity();
        if (activity == null) {
            return null;
        }

        SplitView splitView = new SplitView(activity);
        if (StringUtils.isNotEmpty(text)) {
            splitView.setLabelText(text);
        }
        if (StringUtils.isNotEmpty(color)) {
            splitView.setLabelColor(color);
        }
        splitView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return splitView;
    }

    protected void addSplitViewWithText(String text, String color) {
        addChild(buildSplitViewWithText(text, color), null);
    }

    /**
     * Blocks until loadAdSync returns and lets its exceptions propagate to the caller; a null
     * result becomes an empty list.
     */
    protected List<AdItemHandler> getAdItemListSync(int adId) throws Throwable {
        AdManager.AdResult result = AdManager.getInstance().loadAdSync(new AdOptions.Builder(adId).build());
        return result == null ? Collections.<AdItemHandler>emptyList() : result.getAdItemHandlers();
    }

    @NonNull
    protected LinearLayout buildAdItemList(final Activity activity, final List<AdItemHandler> adItemHandlerList) {
        LinearLayout itemList = new LinearLayout(activity);
        itemList.setBackgroundResource(R.color.adsdk__ad_drive_white);
        itemList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemList.setOrientation(LinearLayout.VERTICAL);
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(adItemHandlerList)) {
            findViewById(R.id.main_view).setBackgroundColor(0xFFF5F4F0);
            itemList.setBackgroundColor(0xFFF5F4F0);
            ImageView errorImage = buildErrorImage(false);
            // Copies the error image's 166x129 dp margin params into LinearLayout params so
            // gravity and top margin can be set.
            LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(errorImage.getLayoutParams());
            errorParams.gravity = Gravity.CENTER;
            errorParams.topMargin = DisplayUtils.dip2px(45);
            itemList.addView(errorImage, errorParams);
        } else {
            int index = 0;
            for (AdItemHandler itemHandler : adItemHandlerList) {
                // Each handler supplies one Ad, whose id also builds the FLOW_BBX options; no
                // listener is passed.
                Ad ad = itemHandler.getSingleAdItemAd();
                AdView adView = new AdView(activity);
                AdManager.getInstance().loadAd(adView, ad, new AdOptions.Builder(ad.getId()).setStyle(AdOptions.Style.FLOW_BBX).build(), null);
                itemList.addView(adView);
                index++;
                if (index < adItemHandlerList.size()) {
                    itemList.addView(new LineView(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        return itemList;
    }

    /**
     * Treats a finishing activity like a detached one, so callers do no further view work.
     */
    protected Activity getBActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    protected void addNetErrorView() {
        // Deferred through ThreadUtils.post, which lets background code call it; the activity is
        // checked again when the runnable runs.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getBActivity();
                if (activity == null) {
                    return;
                }
                // Clears all loaded content so the error view fills the whole root.
                root.removeAllViews();
                NetErrorView errorView = new NetErrorView(activity);
                addChild(errorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                errorView.setListener(new NetErrorView.RetryListener() {
                    @Override
                    public void onRetry() {
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Clears first, then reloads only while the activity is still usable.
     */
    private void refresh() {
        removeAllViews();
        Activity activity = getBActivity();
        if (activity == null) {
            return;
        }
        loadAllAdvert();
    }

    protected void removeAllViews() {
        if (root != null) {
            root.removeAllViews();
        }
    }

    /**
     * Sub mode gives a full-width 107 dp grey, centre-inside image; otherwise 166x129 dp,
     * centre-crop.
     */
    protected ImageView buildErrorImage(boolean isSub) {
        ImageView errorImage = new ImageView(getContext());
        if (isSub) {
            errorImage.setBackgroundColor(0xFFF5F4F0);
            errorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            errorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        errorImage.setImageResource(R.drawable.adsdk__ad_drive_test_driver_error);
        errorImage.setLayoutParams(new ViewGroup.MarginLayoutParams(isSub ? ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtils.dip2px(166),
                DisplayUtils.dip2px(isSub ? 107 : 129)));
        return errorImage;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.adsdk__ad_drive_fragment_test_dirve;
    }

    /**
     * Called by retry after the root is cleared, so it must rebuild the whole page.
     */
    public abstract void loadAllAdvert();

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

}

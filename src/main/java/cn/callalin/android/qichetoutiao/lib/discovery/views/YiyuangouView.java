/*
 * Shows a OneMoneyBuy ad panel as a list row, fetches the ad in the background, and collapses the
 * row when none comes back. bind sets the two spacers and passes the header entity to setData. A
 * null entity collapses the row; otherwise AdLoadTask runs through ApiExecutor. The task's success
 * and failure paths both end in applyAdResult. Attach and detach toggle the destroyed flag, which
 * isDestroyed reports and the posted visibility retries check.
 */
package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.butchermall.onemoneybuy.api.OneMoneyBuyAdApi;
import cn.callalin.android.butchermall.onemoneybuy.model.OneMoneyBuyAdModel;
import cn.callalin.android.butchermall.onemoneybuy.presenter.OneMoneyBuyAdPresenter;
import cn.callalin.android.butchermall.onemoneybuy.view.OneMoneyBuyAdView;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.DestroyableContext;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.view.base.BindableView;
import cn.callalin.android.sdk.advert.ad.AdManager;

public class YiyuangouView extends LinearLayout implements DestroyableContext, BindableView<ArticleListEntity> {
    private View topSpaceView;
    private View bottomSpaceView;
    private OneMoneyBuyAdView adView;
    private OneMoneyBuyAdPresenter adPresenter;
    private boolean destroyed;

    public YiyuangouView(Context context) {
        super(context);
        init();
    }

    public YiyuangouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YiyuangouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout, then restyles the more arrow and label through the ad view's own
     * getters, so no child-index lookup is needed.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__discovery_tufu_yiyuangou_view, this);
        setOrientation(VERTICAL);
        adView = (OneMoneyBuyAdView) findViewById(R.id.tt_yiyuangou);
        destroyed = false;
        topSpaceView = findViewById(R.id.top_space);
        bottomSpaceView = findViewById(R.id.bottom_space);
        adView.getMoreArrowView().setImageResource(R.drawable.toutiao__arrow_indicator);
        adView.getMoreTextView().setTextColor(getResources().getColor(R.color.toutiao__text_color_gray));
        adView.getMoreTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        destroyed = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyed = true;
    }

    /**
     * The tag only stores the entity; the ad request ignores it, and each non-null call starts a
     * new load. The panel is shown right away and may be collapsed once the result arrives.
     */
    public void setData(HomeHeaderEntity entity) {
        if (entity == null) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
            setTag(entity);
            ApiExecutor.execute(new AdLoadTask(this));
        }
    }

    /**
     * Takes no input from the view. Each run loads an ad through OneMoneyBuyAdApi and hands the
     * outcome back via get(), cast to YiyuangouView.
     */
    private static class AdLoadTask extends ApiContext {

        public AdLoadTask(YiyuangouView yiyuangouView) {
            super(yiyuangouView);
        }

        @Override
        public void onApiSuccess(Object result) {
            deliverResult((AdManager.AdResult) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchAdResult();
        }

        public AdManager.AdResult fetchAdResult() throws Exception {
            return new OneMoneyBuyAdApi().loadAd();
        }

        public void deliverResult(AdManager.AdResult result) {
            ((YiyuangouView) get()).applyAdResult(result);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // A failed load is treated like a missing ad and collapses the row.
            super.onApiFailure(exception);
            ((YiyuangouView) get()).applyAdResult(null);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Only a null result collapses the row; any non-null ad is shown. The presenter is created on
     * first use and reused afterwards, while each result gets a fresh model marked as embedded.
     */
    private void applyAdResult(AdManager.AdResult result) {
        if (result == null) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
            if (adPresenter == null) {
                adPresenter = new OneMoneyBuyAdPresenter(adView);
            }
            OneMoneyBuyAdModel model = new OneMoneyBuyAdModel();
            model.setAdResult(result);
            model.setEmbedded(true);
            adPresenter.bind(model);
        }
    }

    /**
     * Keeps this view VISIBLE and hides the panel by setting height to 0. Without layout params
     * (no parent yet), the call re-posts itself until params exist or the view is detached.
     */
    private void setPanelVisible(final boolean visible) {
        setVisibility(VISIBLE);
        if (visible) {
            if (getLayoutParams() == null) {
                // No layout params yet; retry later unless the view was detached
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        setPanelVisible(true);
                    }
                });
            } else {
                adView.setVisibility(VISIBLE);
                // WRAP_CONTENT reverses an earlier collapse to 0.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            if (getLayoutParams() == null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        setPanelVisible(false);
                    }
                });
            } else {
                // The spacers stay hidden after a later show; only the next bind sets them again.
                setViewVisible(topSpaceView, false);
                setViewVisible(bottomSpaceView, false);
                adView.setVisibility(GONE);
                getLayoutParams().height = 0;
            }
        }
    }

    @Override
    public void bind(ArticleListEntity model) {
        // This runs before setData, which hides both spacers again if the header entity is null.
        setViewVisible(topSpaceView, model.showTopSpacing);
        setViewVisible(bottomSpaceView, model.showBottomSpacing);
        setData(model.homeHeaderEntity);
    }

    /**
     * GONE is used so a hidden spacer takes no height.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Shows a group-buying promotion panel as a list row, loads its content in the background, and
 * collapses the row when there is nothing to show. The adapter calls bind, which sets the two
 * spacer views from the model and passes the header entity to setData. A null entity collapses the
 * row; any other entity runs RecommendLoadTask through ApiExecutor. The task's success and failure
 * callbacks both end in applyResult, which shows or collapses the panel. Attach and detach toggle
 * the destroyed flag, which isDestroyed reports and which the posted visibility retries check
 * before they run again.
 */
package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.HomeRecommendApi;
import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.promotions.presenter.SpecialGroupPromotionPanelPresenter;
import cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.DestroyableContext;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.view.base.BindableView;
import cn.callalin.android.qichetoutiao.lib.util.NumberFormatter;

public class QichetuangouView extends LinearLayout implements DestroyableContext, BindableView<ArticleListEntity> {
    private View topSpaceView;
    private View bottomSpaceView;
    private SpecialGroupPromotionPanelMoreTopView promotionPanel;
    private boolean destroyed;

    public QichetuangouView(Context context) {
        super(context);
        init();
    }

    public QichetuangouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QichetuangouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view and restyles the panel title. The try block reaches the
     * "more" label by position: the first child of the more view, then that child's second child,
     * cast to TextView. If that layout ever differs, the cast or index fails, the Throwable is
     * only logged, and the label keeps its default look.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__discovery_tufu_qichetuangou_view, this);
        setOrientation(VERTICAL);
        promotionPanel = (SpecialGroupPromotionPanelMoreTopView) findViewById(R.id.tt_qichetuangou);
        destroyed = false;
        topSpaceView = findViewById(R.id.top_space);
        bottomSpaceView = findViewById(R.id.bottom_space);
        promotionPanel.getSectionTitleView().setTextColor(getResources().getColor(R.color.toutiao__text_color_light_gray));
        promotionPanel.getSectionTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        try {
            ViewGroup topView = (ViewGroup) promotionPanel.getMoreView();
            ViewGroup moreViewContainer = (ViewGroup) topView.getChildAt(0);
            TextView textView = (TextView) moreViewContainer.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_gray));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setText("更多");
            Drawable moreDrawable = getResources().getDrawable(R.drawable.tufu__one_money_more_arrow);
            textView.setCompoundDrawablePadding(NumberFormatter.getPxByDipReal(5));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, moreDrawable, null);
        } catch (Throwable t) {
            Logger.e("YiyuangouView", t.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching clears the flag, so a recycled row can run posted visibility retries again.
        destroyed = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, any pending retry from setPanelVisible stops at its isDestroyed check.
        destroyed = true;
    }

    /**
     * The entity is only stored as the tag; the task never reads it, so every non-null call starts
     * a new fetch. The panel is shown first and may be collapsed again once applyResult runs.
     */
    public void setData(HomeHeaderEntity entity) {
        if (entity == null) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
            setTag(entity);
            ApiExecutor.execute(new RecommendLoadTask(this));
        }
    }

    /**
     * The task keeps the view given to the ApiContext constructor. Both callbacks cast get() back
     * to QichetuangouView to deliver the outcome.
     */
    private static class RecommendLoadTask extends ApiContext {
        final int appId;

        public RecommendLoadTask(QichetuangouView qichetuangouView) {
            super(qichetuangouView);
            // The app id is read from an integer resource once, when the task is built.
            appId = CallalinConfig.getContext().getResources().getInteger(R.integer.qichetuangou_app);
        }

        @Override
        public void onApiSuccess(Object result) {
            deliverResult((HomeRecommendResult) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchRecommend();
        }

        public HomeRecommendResult fetchRecommend() throws Exception {
            // With no known location, the city code stays null and is passed as null to
            // HomeRecommendApi.
            String cityCode = LocationManager.getLocation() != null ? LocationManager.getLocation().getCityCode() : null;
            return new HomeRecommendApi(cityCode, appId).getHomeRecommend();
        }

        public void deliverResult(HomeRecommendResult result) {
            ((QichetuangouView) get()).applyResult(result);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // After the base failure handling, a null result collapses the row, the same way an
            // empty item list does.
            super.onApiFailure(exception);
            ((QichetuangouView) get()).applyResult(null);
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The row itself always stays VISIBLE; hiding collapses its height to 0 instead. Layout params
     * are null until the view has a parent, for example when bind runs first. In that case the
     * call re-posts itself through ThreadUtils and repeats until params exist or the view is
     * detached.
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
                promotionPanel.setVisibility(VISIBLE);
                // WRAP_CONTENT undoes an earlier collapse to height 0.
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
                // The spacers are hidden too, so a collapsed row takes no space. Showing the panel
                // again does not restore them; only the next bind does.
                setViewVisible(topSpaceView, false);
                setViewVisible(bottomSpaceView, false);
                promotionPanel.setVisibility(GONE);
                getLayoutParams().height = 0;
            }
        }
    }

    private void applyResult(HomeRecommendResult result) {
        // A failed fetch (null) and an empty item list both collapse the row.
        if (result == null || CollectionUtils.isEmpty(result.getItemList())) {
            setPanelVisible(false);
        } else {
            setPanelVisible(true);
            // A new presenter is built for every result.
            SpecialGroupPromotionPanelPresenter presenter = new SpecialGroupPromotionPanelPresenter(promotionPanel);
            presenter.bind(result);
        }
    }

    @Override
    public void bind(ArticleListEntity model) {
        // The spacers are set before setData, which hides them again if the entity is null.
        setViewVisible(topSpaceView, model.showTopSpacing);
        setViewVisible(bottomSpaceView, model.showBottomSpacing);
        setData(model.homeHeaderEntity);
    }

    /**
     * GONE is used instead of INVISIBLE, so a hidden spacer adds no height.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}

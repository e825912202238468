/*
 * One item of a one-yuan-buy list. It inflates a layout with a tag image, a logo, a title, a
 * ColorProgressBar for join counts, a join-count text and an action text, then caches each view
 * for its getter. It keeps no data. An adapter or presenter binds values and click handling to
 * these views. No orientation, size or background is set here, so LinearLayout's defaults and the
 * layout file decide them.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.views.ColorProgressBar;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 *
 * 1元购买
 * <p>
 */
public class OneMoneyBuyPromotionItemView extends LinearLayout implements BaseView {


    private CallalinImageView tagView;
    private ImageView carLogoView;
    private TextView  titleView;
    /**
     * Uses the app's ColorProgressBar rather than a platform ProgressBar, so callers set progress
     * through that class.
     */
    private ColorProgressBar joinCountProgressView;
    private TextView        joinCountInfoView;
    private TextView        actionView;

    /**
     * No context-only constructor exists. Code that builds this view must go through this one, and
     * passing null attributes works because they are ignored downstream.
     */
    public OneMoneyBuyPromotionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyPromotionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are unused. Each lookup must follow the inflate, since the children
     * do not exist before it.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.tufu__one_money_buy_list_item, this);

        // Each cast requires the matching id to have that type in the list item layout, or
        // construction fails with a ClassCastException.
        tagView = (CallalinImageView) findViewById(R.id.tag_view);
        carLogoView = (ImageView) findViewById(R.id.car_logo_view);
        titleView = (TextView) findViewById(R.id.title_view);
        joinCountProgressView = (ColorProgressBar) findViewById(R.id.join_count_progress_view);
        joinCountInfoView = (TextView) findViewById(R.id.join_count_info_view);
        actionView = (TextView) findViewById(R.id.action_view);
    }

    public CallalinImageView getTagView() {
        return tagView;
    }

    public ImageView getCarLogoView() {
        return carLogoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ColorProgressBar getJoinCountProgressView() {
        return joinCountProgressView;
    }

    public TextView getJoinCountInfoView() {
        return joinCountInfoView;
    }

    public TextView getActionView() {
        return actionView;
    }

    @Override
    public View getView() {
        return this;
    }
}

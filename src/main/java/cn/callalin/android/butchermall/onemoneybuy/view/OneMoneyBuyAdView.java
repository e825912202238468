/*
 * A vertical white block that frames an AdView with a top spacer, a header title, a "more" text
 * with an arrow, and a bottom line. initView sizes the block, inflates its layout and caches the
 * six children. The getters let other code set content, visibility or listeners on each part. It
 * holds nothing but these references.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OneMoneyBuyAdView extends LinearLayout
        implements BaseView {

    private View topSpaceView;
    private View headerTitleView;
    private TextView moreTextView;
    private ImageView moreArrowView;
    private AdView adView;
    private View bottomLineView;

    /**
     * From code, the chain passes null attributes and style 0 down to the three-argument
     * constructor and initView.
     */
    public OneMoneyBuyAdView(Context context) {
        this(context, null);
    }

    public OneMoneyBuyAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A parent that adds this view with explicit
        // params replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        setOrientation(LinearLayout.VERTICAL);

        // The children exist only after this inflate, so every lookup below must follow it.
        inflate(context, R.layout.tufu__one_money_buy_ad_view, this);
        setBackgroundResource(android.R.color.white);

        topSpaceView = findViewById(R.id.top_space_view);
        headerTitleView = findViewById(R.id.header_title_view);
        moreTextView = (TextView) findViewById(R.id.more_text_view);
        moreArrowView = (ImageView) findViewById(R.id.more_arrow_view);
        // The cast requires the ad_view id to be an AdView in the layout, else a
        // ClassCastException is thrown at construction.
        adView = (AdView) findViewById(R.id.ad_view);
        bottomLineView = findViewById(R.id.bottom_line_view);
    }

    public View getTopSpaceView() {
        return topSpaceView;
    }

    public View getHeaderTitleView() {
        return headerTitleView;
    }

    public TextView getMoreTextView() {
        return moreTextView;
    }

    public ImageView getMoreArrowView() {
        return moreArrowView;
    }

    public AdView getAdView() {
        return adView;
    }

    public View getBottomLineView() {
        return bottomLineView;
    }

    /**
     * Returns itself, so a presenter treats the whole block as its view.
     */
    @Override
    public View getView() {
        return this;
    }
}

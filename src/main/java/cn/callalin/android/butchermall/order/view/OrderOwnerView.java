/*
 * A vertical white section inflated from a layout that shows a user's name, phone and license city
 * as TextViews, plus an EditTextWithError held as recommendManPhoneView. The references are looked
 * up once in the constructor. Getters hand them out and setters replace them. getView returns the
 * section itself for BaseView.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 提车人信息
 */
public class OrderOwnerView extends LinearLayout implements BaseView {

    private TextView userNameTextView;
    private TextView userPhoneTextView;
    private TextView licenseCityTextView;
    private EditTextWithError recommendManPhoneView;

    public OrderOwnerView(Context context) {
        this(context, null);
    }

    public OrderOwnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderOwnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(android.R.color.white);
        LayoutInflater.from(context).inflate(R.layout.tufu__order_owner, this, true);

        userNameTextView = (TextView) findViewById(R.id.user_name_text_view);
        userPhoneTextView = (TextView) findViewById(R.id.user_phone_text_view);
        licenseCityTextView = (TextView) findViewById(R.id.license_city_text_view);
        // By the time this lookup runs, inflation has finished and EditTextWithError's
        // onFinishInflate has already bound its input and error children, so the returned view is
        // ready for setErrorMessage.
        recommendManPhoneView = (EditTextWithError) findViewById(R.id.recommend_man_phone);
    }

    public TextView getUserNameTextView() {
        return userNameTextView;
    }

    /**
     * Replaces only the stored reference. The new view is not added to the layout and the old one
     * stays on screen, so later getter calls return the view given here rather than the one
     * displayed.
     */
    public void setUserNameTextView(TextView userNameTextView) {
        this.userNameTextView = userNameTextView;
    }

    public TextView getUserPhoneTextView() {
        return userPhoneTextView;
    }

    public void setUserPhoneTextView(TextView userPhoneTextView) {
        this.userPhoneTextView = userPhoneTextView;
    }

    public TextView getLicenseCityTextView() {
        return licenseCityTextView;
    }

    public void setLicenseCityTextView(TextView licenseCityTextView) {
        this.licenseCityTextView = licenseCityTextView;
    }

    public EditTextWithError getRecommendManPhone() {
        return recommendManPhoneView;
    }

    public void setRecommendManPhone(EditTextWithError recommendManPhoneView) {
        this.recommendManPhoneView = recommendManPhoneView;
    }

    @Override
    public View getView() {
        return this;
    }
}

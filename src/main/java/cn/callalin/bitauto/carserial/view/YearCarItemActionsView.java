/*
 * Inflates bitauto__car_serial_year_car_list_item_actions and caches four action containers, three
 * FrameLayouts and one LinearLayout, for callers to attach content or listeners through getters.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class YearCarItemActionsView extends LinearLayout {

    private FrameLayout loanBuyActionView;
    private FrameLayout buyCalcActionView;
    private LinearLayout testDriveActionView;
    private FrameLayout inquiryActionView;

    public YearCarItemActionsView(Context context) {
        this(context, null);
    }

    public YearCarItemActionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearCarItemActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // No orientation is set first, so the LinearLayout keeps its default horizontal
        // orientation; initViews must follow the inflate for the lookups to find anything.
        inflate(context, R.layout.bitauto__car_serial_year_car_list_item_actions, this);
        initViews();
    }

    private void initViews() {
        // The declared container types must match the layout: test_drive_action_view is cast to
        // LinearLayout while the other three are FrameLayout, and a mismatch throws
        // ClassCastException at construction.
        loanBuyActionView = (FrameLayout) findViewById(R.id.loan_buy_action_view);
        buyCalcActionView = (FrameLayout) findViewById(R.id.buy_calc_action_view);
        testDriveActionView = (LinearLayout) findViewById(R.id.test_drive_action_view);
        inquiryActionView = (FrameLayout) findViewById(R.id.inquiry_action_view);
    }

    public FrameLayout getLoanBuyActionView() {
        return loanBuyActionView;
    }

    public FrameLayout getBuyCalcActionView() {
        return buyCalcActionView;
    }

    public LinearLayout getTestDriveActionView() {
        return testDriveActionView;
    }

    public FrameLayout getInquiryActionView() {
        return inquiryActionView;
    }
}

/*
 * A custom strip that inflates five action slots into itself: dial, test drive, loan, purchase
 * calculator and inquiry. It exposes each slot as a FrameLayout through a getter, so a presenter
 * can populate them.
 */
package cn.callalin.bitauto.carserial.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class DealerItemActionsView extends LinearLayout {
    private FrameLayout dialActionView;
    private FrameLayout testDriveActionView;
    private FrameLayout loanActionView;
    private FrameLayout buyCalcActionView;
    private FrameLayout inquiryActionView;

    public DealerItemActionsView(Context context) {
        this(context, null);
    }

    public DealerItemActionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so inflation and lookups run once per instance
     * whichever constructor is used.
     */
    public DealerItemActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout with this view as parent, so its contents become children of this
        // LinearLayout.
        inflate(context, R.layout.bitauto__car_model_dealer_list_item_actions, this);
        // Must follow inflation, because findViewById searches only the children just added.
        initViews();
    }

    private void initViews() {
        dialActionView = (FrameLayout) findViewById(R.id.dial_action_view);
        testDriveActionView = (FrameLayout) findViewById(R.id.test_drive_action_view);
        loanActionView = (FrameLayout) findViewById(R.id.loan_action_view);
        buyCalcActionView = (FrameLayout) findViewById(R.id.buy_calc_action_view);
        inquiryActionView = (FrameLayout) findViewById(R.id.inquiry_action_view);
    }

    /**
     * Each getter returns null if the layout lacks the matching ID, since findViewById then finds
     * nothing.
     */
    public FrameLayout getDialActionView() {
        return dialActionView;
    }

    public FrameLayout getTestDriveActionView() {
        return testDriveActionView;
    }

    public FrameLayout getLoanActionView() {
        return loanActionView;
    }

    public FrameLayout getBuyCalcActionView() {
        return buyCalcActionView;
    }

    public FrameLayout getInquiryActionView() {
        return inquiryActionView;
    }
}

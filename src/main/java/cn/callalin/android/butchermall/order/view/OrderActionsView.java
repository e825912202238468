/*
 * Builds a row of four order action buttons from a layout and hands each one out through a getter,
 * so callers can attach listeners or adjust the buttons. The class itself adds no behavior to
 * them. getView returns the row itself for BaseView.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OrderActionsView extends LinearLayout implements BaseView {

    private View deleteOrderButton;
    private View payFeeButton;
    private View refundButton;
    private View contactButton;

    public OrderActionsView(Context context) {
        this(context, null);
    }

    public OrderActionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Default size of wrap-content width and 60dp height. It applies when the view is built in
        // code and added without params; inflating from XML replaces it with the XML's params.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dipToPx(60f)));
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Attaching to this makes the layout's buttons direct children, which the findViewById
        // calls below need; a missing id leaves that field null.
        LayoutInflater.from(context)
                .inflate(R.layout.tufu__order_actions, this, true);
        deleteOrderButton = findViewById(R.id.action_delete_order);
        payFeeButton = findViewById(R.id.action_pay_fee);
        refundButton = findViewById(R.id.action_apply_refund);
        contactButton = findViewById(R.id.action_contact);
    }

    public View getDoDeleteOrder() {
        return deleteOrderButton;
    }

    public View getDoPayFee() {
        return payFeeButton;
    }

    public View getDoRefund() {
        return refundButton;
    }

    public View getDoContact() {
        return contactButton;
    }

    @Override
    public View getView() {
        return this;
    }
}

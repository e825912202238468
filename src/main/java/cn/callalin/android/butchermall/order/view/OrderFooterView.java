/*
 * Forms the bottom part of an order entry: a vertical white block inflated from a layout that
 * holds an OrderActionsView and a thick divider, both returned through getters. It has only the
 * constructors that take attributes, which suits inflation from XML.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class OrderFooterView extends LinearLayout implements BaseView {

    private OrderActionsView actionsView;
    private View thickDivider;

    public OrderFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(android.R.color.white);
        LayoutInflater.from(context).inflate(R.layout.tufu__order_list_item_footer, this, true);

        // The layout must put an OrderActionsView under this id, or the cast throws. That view
        // builds its own buttons in its constructor.
        actionsView = (OrderActionsView) findViewById(R.id.actions);
        thickDivider = findViewById(R.id.thick_divider);
    }

    public OrderActionsView getActionsView() {
        return actionsView;
    }

    public View getThickDivider() {
        return thickDivider;
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Forms the top part of an order entry: a vertical white block inflated from a layout. It holds
 * paytTypeTagView, the order number and the order status as TextViews, which callers fill through
 * the getters. Only the constructors that take attributes exist, which matches use from XML.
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

public class OrderHeaderView extends LinearLayout implements BaseView {

    private TextView paytTypeTagView;
    private TextView orderNumberView;
    private TextView orderStatusView;

    public OrderHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(android.R.color.white);
        // The layout must be attached to this before the lookups below, since findViewById
        // searches only this view's own subtree; a missing id makes that getter return null.
        LayoutInflater.from(context).inflate(R.layout.tufu__order_list_item_header, this, true);

        paytTypeTagView = (TextView) findViewById(R.id.payt_type_tag_view);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        orderStatusView = (TextView) findViewById(R.id.order_status);
    }

    public TextView getPaytTypeTagView() {
        return paytTypeTagView;
    }

    public TextView getOrderNumber() {
        return orderNumberView;
    }

    public TextView getOrderStatus() {
        return orderStatusView;
    }

    @Override
    public View getView() {
        return this;
    }
}

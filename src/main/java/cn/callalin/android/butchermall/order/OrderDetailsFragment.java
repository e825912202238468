package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.order.api.OrderApi;
import cn.callalin.android.butchermall.order.view.OrderCarInfoView;
import cn.callalin.android.butchermall.order.view.OrderFooterView;
import cn.callalin.android.butchermall.order.view.OrderHeaderView;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.tufumall.lib.R;

/**
 * 订单详情: the order read from the server by its number; it can be refunded or deleted.
 */
public class OrderDetailsFragment extends OrderNumberFragment {

    private static final int REQUEST_REFUND = 1;

    private OrderHeaderView headerView;
    private OrderCarInfoView carInfoView;
    private OrderFooterView footerView;

    @Override
    public int getLayoutId() {
        return R.layout.tufu__order_details_fragment;
    }

    @Override
    public void initViews() {
        headerView = (OrderHeaderView) findView(R.id.order_header);
        carInfoView = (OrderCarInfoView) findView(R.id.order_car_info);
        footerView = (OrderFooterView) findView(R.id.order_footer);
        // No payment or service phone is in the app: those two actions are not offered.
        footerView.getActionsView().getDoPayFee().setVisibility(View.GONE);
        footerView.getActionsView().getDoContact().setVisibility(View.GONE);
    }

    @Override
    protected void onStartLoading() {
        if (orderNumber == null) {
            return;
        }
        new OrderApi().getOrderDetail(orderNumber, new WeakRefCallback<OrderDetailsFragment, OrderInfo>(this) {
            @Override
            public void onSuccess(OrderInfo orderInfo) throws WeakRefLostException {
                if (orderInfo != null) {
                    get().bind(orderInfo);
                }
            }

            @Override
            public void onApiFailure(Exception e) throws WeakRefLostException {
                Toast.makeText(get().getActivity(), "订单加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bind(OrderInfo orderInfo) {
        headerView.getPaytTypeTagView().setText(orderInfo.getPayTypeText());
        headerView.getOrderNumber().setText("订单号：" + orderInfo.getOrderNumber());
        headerView.getOrderStatus().setText(orderInfo.getStatusText());
        if (orderInfo.getModel() != null) {
            ImageUtils.getImageLoader().displayImage(orderInfo.getModel().getImage(), carInfoView.getCarImage());
            carInfoView.getCarName().setText(orderInfo.getModel().getName());
        }
        carInfoView.getCarColor().setText(orderInfo.getCarColor() == null ? null : orderInfo.getCarColor().getName());
        carInfoView.getOrderTotalPrice().setText("合计 " + orderInfo.getTotalPrice() + "元");
    }

    @Override
    public void initListeners() {
        footerView.getActionsView().getDoRefund().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(RefundActivity.createIntent(getActivity(), orderNumber), REQUEST_REFUND);
            }
        });
        footerView.getActionsView().getDoDeleteOrder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderApi().deleteOrder(orderNumber, finishOnSuccess("删除失败，请稍后重试"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFUND && resultCode == Activity.RESULT_OK) {
            onStartLoading();
        }
    }
}

package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.city.ButcherSelectCityActivity;
import cn.callalin.android.butchermall.order.api.OrderApi;
import cn.callalin.android.butchermall.order.view.OrderCarInfoView;
import cn.callalin.android.butchermall.order.view.OrderOwnerView;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.tufumall.lib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单: the car, its price with each fee and the total, the owner and the licence city; the
 * order made is shown in its details page.
 */
public class OrderMakingFragment extends ButcherBaseFragment {

    private static final int REQUEST_CITY = 1;

    private OrderInfo orderInfo;
    private List<Fee> fees;
    private String previousPageTrace;

    private OrderCarInfoView carInfoView;
    private OrderOwnerView ownerView;
    private TextView submitButton;

    public static Bundle createArguments(OrderInfo orderInfo, List<Fee> fees, String previousPageTrace) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("__order_info", orderInfo);
        bundle.putSerializable("__fees", fees == null ? null : new ArrayList<>(fees));
        bundle.putString("__previous_page_trace", previousPageTrace);
        return bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleExtras(Bundle extras) {
        orderInfo = (OrderInfo) extras.getSerializable("__order_info");
        fees = (List<Fee>) extras.getSerializable("__fees");
        previousPageTrace = extras.getString("__previous_page_trace");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tufu__order_making_fragment;
    }

    @Override
    public void initViews() {
        carInfoView = (OrderCarInfoView) findView(R.id.order_car_info);
        ownerView = (OrderOwnerView) findView(R.id.order_owner);
        submitButton = (TextView) findView(R.id.submit);
    }

    @Override
    public void initData() {
        if (orderInfo == null || orderInfo.getModel() == null) {
            return;
        }
        ImageUtils.getImageLoader().displayImage(orderInfo.getModel().getImage(), carInfoView.getCarImage());
        carInfoView.getCarName().setText(orderInfo.getModel().getName());
        carInfoView.getCarColor().setText(orderInfo.getCarColor() == null ? null : orderInfo.getCarColor().getName());
        long total = orderInfo.getModel().getPrice();
        carInfoView.getTufuPriceTextView().setText(total + "元");
        final List<Fee> shownFees = fees == null ? new ArrayList<Fee>() : fees;
        for (Fee fee : shownFees) {
            total += fee.getPrice();
        }
        carInfoView.getOrderTotalPrice().setText("合计 " + total + "元");
        RecyclerView feeList = carInfoView.getExtraServiceRecyclerView();
        feeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        feeList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Fee fee = shownFees.get(position);
                ((TextView) holder.itemView).setText(fee.getName() + "  " + fee.getPrice() + "元");
            }

            @Override
            public int getItemCount() {
                return shownFees.size();
            }
        });
        ownerView.getUserNameTextView().setText(orderInfo.getUserName());
        ownerView.getUserPhoneTextView().setText(orderInfo.getUserPhone());
        ownerView.getLicenseCityTextView().setText(orderInfo.getCityName() == null ? "选择上牌城市" : orderInfo.getCityName());
    }

    @Override
    public void initListeners() {
        ownerView.getLicenseCityTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ButcherSelectCityActivity.createIntent(), REQUEST_CITY);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null && orderInfo != null) {
            orderInfo.setCityCode(data.getStringExtra("city_code"));
            orderInfo.setCityName(data.getStringExtra("city_name"));
            ownerView.getLicenseCityTextView().setText(orderInfo.getCityName());
        }
    }

    private void submit() {
        if (orderInfo == null || orderInfo.getModel() == null) {
            return;
        }
        if (orderInfo.getCityCode() == null) {
            Toast.makeText(getActivity(), "请选择上牌城市", Toast.LENGTH_SHORT).show();
            return;
        }
        String recommender = ownerView.getRecommendManPhone().getEditText().getText().toString().trim();
        if (recommender.length() > 0 && !recommender.matches("1\\d{10}")) {
            ownerView.getRecommendManPhone().setErrorMessage("推荐人手机号格式不正确");
            return;
        }
        orderInfo.setRecommenderPhone(recommender.length() > 0 ? recommender : null);
        submitButton.setEnabled(false);
        new OrderApi().createOrder(orderInfo, fees, previousPageTrace, new WeakRefCallback<OrderMakingFragment, String>(this) {
            @Override
            public void onSuccess(String orderNumber) throws WeakRefLostException {
                OrderMakingFragment fragment = get();
                fragment.startActivity(OrderDetailsActivity.createIntent(fragment.getActivity(), orderNumber));
                fragment.finishWithResult(Activity.RESULT_OK, new Intent().putExtra("orderNumber", orderNumber));
            }

            @Override
            public void onApiFailure(Exception e) throws WeakRefLostException {
                Toast.makeText(get().getActivity(), "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() throws WeakRefLostException {
                get().submitButton.setEnabled(true);
            }
        });
    }
}

/*
 * Drives the payment result screen for one ticket order. init first binds the activity's views and
 * shows a pending state, then asks the server for the order status in the background. A paid
 * status switches the screen to a success layout with an optional service phone link. An unpaid or
 * null status, or a failed request, switches it to the timeout layout. The shared state field
 * records which layout is shown, and the result button reads it to choose between opening the
 * order list and just closing the page.
 */
package ticket.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import calmetec.navigation.AreaNameResolver;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import ticket.api.TicketApi;
import cn.callalin.calmetec.ticket.model.TicketOrderStatus;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.LoginSmsHelper;
import cn.callalin.calmetec.views.SubmitButton;
import vehicle.VehicleManager;

import java.util.List;

public class PayResultPresenter implements View.OnClickListener {
  /**
   * Log tag used by every Logger call in this class.
   */
  public static String TAG = PayResultPresenter.class.getSimpleName();
  private Activity mActivity;
  private int orderId;
  // 4097: querying, 4112: paid, 4352: failed or not yet confirmed
  private volatile int state;

  private TextView contactView;
  private ProgressWheelLoadingView loadingView;
  private ImageView iconView;
  private TextView descView;
  private TextView tipsView;
  private SubmitButton submitButton;
  private View loginView;
  private ViewGroup loginTipView;

  /**
   * Only stores its arguments; nothing is shown or requested until init is called.
   */
  public PayResultPresenter(Activity activity, int orderId) {
    this.mActivity = activity;
    this.orderId = orderId;
  }

  /**
   * Views must be bound before the request starts, because both result callbacks write to the view
   * fields and would throw on nulls otherwise.
   */
  public void init() {
    initView();
    loadOrderStatus();
  }

  /**
   * request runs the blocking API call, and the other callbacks react to its outcome;
   * onApiFinished does nothing on either path.
   */
  private void loadOrderStatus() {
    ApiExecutor.execute(new ApiCallback<TicketOrderStatus>() {
      @Override
      public void onApiSuccess(TicketOrderStatus content) {
        onStatusLoaded(content);
      }

      @Override
      public TicketOrderStatus request() throws Exception {
        return fetchOrderStatus();
      }

      private TicketOrderStatus fetchOrderStatus() throws Exception {
        return new TicketApi().getTicketOrderStatus(orderId);
      }

      private void onStatusLoaded(TicketOrderStatus content) {
        // The activity may have been closed while the request was pending, so its views are only
        // touched if it is still alive.
        if (ContextUtils.isActivityAlive(mActivity)) {
          showPaySuccess(content);
        }
      }

      @Override
      public void onApiFailure(Exception exception) {
        if (ContextUtils.isActivityAlive(mActivity)) {
          showPayFailure(exception);
        }
      }

      @Override
      public void onApiStarted() {
        // While state holds 4097, a tap on the result button only closes the page (see
        // onResultButtonClick).
        state = 4097;
      }

      @Override
      public void onApiFinished() {
      }
    });
  }

  private void showPaySuccess(final TicketOrderStatus content) {
    // A null status and an unpaid order both fall through to the same timeout screen as a failed
    // request, via a synthetic IllegalStateException.
    if (content != null
        && content.isPayed()) {
      state = 4112;
      loadingView.setVisibility(View.GONE);
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(R.drawable.calmetec__ic_order_success);
      descView.setText("支付成功");
      descView.setTextColor(mActivity.getResources().getColor(R.color.calmetec__122_main_blue));
      tipsView.setText("您可以在“我的-订单”中实时查看订单处理进度");
      submitButton.setText("查看订单详情");

      // The contact link is only made visible and clickable when a phone number came back;
      // otherwise the view is left as the layout defines it and the absence is logged.
      if (StringUtils.isNotEmpty(content.getServiceTel())) {
        contactView.setVisibility(View.VISIBLE);
        contactView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            callServiceTel(content.getServiceTel());
          }
        });
      } else {
        Logger.e(TAG, "电话号码不存在");
      }
    } else {
      // 支付失败
      showPayFailure(new IllegalStateException("pay failed"));
    }
  }

  /**
   * The exception is only logged; the user sees the same timeout text whatever the cause.
   */
  private void showPayFailure(Exception ex) {
    Logger.w(TAG, "queryTicketOrderStatus: " + ex);

    state = 4352;
    loadingView.setVisibility(View.GONE);
    iconView.setVisibility(View.VISIBLE);
    iconView.setImageResource(R.drawable.calmetec__ic_order_failure);
    descView.setText("支付超时");
    descView.setTextColor(Color.parseColor("#FF801A"));
    tipsView.setText("您可以在“我的-订单”中实时查看订单处理进度");
    submitButton.setText("查看订单详情");
  }

  private void initView() {
    ((TextView) mActivity.findViewById(R.id.ticket_order_result_flash_sale_tip))
        .setText(buildFlashSaleTip());
    contactView = (TextView) mActivity.findViewById(R.id.ticket_order_contact);
    loadingView = mActivity.findViewById(R.id.ticket_order_result_loading);
    iconView = mActivity.findViewById(R.id.ticket_order_result_icon);
    descView = (TextView) mActivity.findViewById(R.id.ticket_order_result_desc);
    tipsView = (TextView) mActivity.findViewById(R.id.ticket_order_result_tips);
    submitButton = (SubmitButton) mActivity.findViewById(R.id.ticket_order_result_button);

    loginView = mActivity.findViewById(R.id.tv_bottom_login);
    loginTipView = mActivity.findViewById(R.id.ticket_order_login_tip_vg);

    submitButton.setOnClickListener(this);
    loginView.setOnClickListener(this);

    // Pending layout. Until a request callback changes state, it stays 4352, so a tap then opens
    // the order list.
    state = 4352;
    loadingView.setVisibility(View.VISIBLE);
    iconView.setVisibility(View.GONE);
    descView.setText("支付结果确认中");
    descView.setTextColor(mActivity.getResources().getColor(R.color.calmetec__text_first_color));
    tipsView.setText("已成功支付，请直接返回；支付失败，请重新支付");
    submitButton.setText("重新支付");

    // The login prompt is shown only to users who are not logged in, and is checked once when the
    // views are bound.
    loginTipView.setVisibility(
      AccountManager.getInstance().isLogin() ? View.GONE : View.VISIBLE
    );
  }

  /**
   * Any exception from building or placing the call is caught and logged, so a bad number never
   * crashes the screen.
   */
  private void callServiceTel(String serviceTel) {
    try {
      PhoneCallRequest callRequest = new PhoneCallRequest(serviceTel, "YOUR_CALL_PHONE_APP_ID", "支付结果页", null, "");
      callRequest.setTryCallFirst(false);
      CallPhoneManager.getInstance().callPhone(callRequest);
    } catch (Exception e) {
      Logger.e(TAG, "onclick serverView error: " + serviceTel + " exception" + e);
    }
  }

  @NonNull
  private String buildFlashSaleTip() {
    String carName = getCarName2();
    // For example, a car name of "X" gives "80%的X车主选择了", and a null name gives "80%的车主选择了".
    StringBuilder builder = new StringBuilder("80%的");
    if (StringUtils.isNotEmpty(carName)) {
      builder.append(carName);
    }
    return builder.append("车主选择了").toString();
  }

  @Nullable
  private String getCarName2() {
    List<EditVehicleInfo> vehicleInfoList = VehicleManager.getInstance().getEditVehicleList();
    if (CollectionUtils.isNotEmpty(vehicleInfoList)) {
      // The last vehicle in the stored list is used. If it has no vehicle object, the city lookup
      // below is used instead.
      EditVehicleInfo vehicleInfo = vehicleInfoList.get(vehicleInfoList.size() - 1);
      if (vehicleInfo.getVehicle() != null) {
        return vehicleInfo.getVehicle().getCarName();
      }
    }
    // Returns null when neither a car name nor a city code is available.
    String cityCode = CityCodeManager.resolveCityCode();
    return StringUtils.isNotEmpty(cityCode) ? AreaNameResolver.toAreaName(cityCode) : null;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only the result button and the login link register this listener, so any other id is
    // ignored.
    if (id == R.id.ticket_order_result_button) {
      onResultButtonClick();
    } else if (id == R.id.tv_bottom_login) {
      // "pay_result" is passed as the source label for the login SMS flow.
      LoginSmsHelper.sendLoginSms(mActivity, "pay_result");
    }
  }

  private void onResultButtonClick() {
    // 4112 and 4352 lead to the order list. 4097 only closes the page. Any other value does
    // nothing.
    switch (state) {
      case 4112:
      case 4352:
        // 跳转到订单列表
        EventTracker.PaymentResultPage.clickViewOrderDetail();
        TicketOrderListActivity.launch(mActivity);
        mActivity.finish();
        // Sent after finish so that any receiver registered for this action in the same process
        // can close its own payment page too.
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("action_close_page_for_pay_info"));
        break;
      case 4097:
        // 重新支付，关闭当前页面
        EventTracker.PaymentResultPage.clickRepay();
        mActivity.finish();
        break;
      default:
        break;
    }
  }
}

/*
 * A dialog shown after an inquiry that offers a competing car series: the original order type's
 * result text, a formatted message with a random number, and the series' name, logo and lowest
 * price. Tapping the series card opens that series' page. The OK button submits a new order for
 * the series through ClueSubmitLifeCycleUtils, passing this fragment as the ClueSubmitLifeCycle
 * that supplies the orders and handles success. Each button sets finishActivity before calling
 * dismiss, and onDismiss reads it to decide whether to finish the host activity; OK clears it so
 * the activity stays open while the submission proceeds.
 */
package cn.callalin.bitauto.clue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.submitlifecycle.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InquiryCompeteMessageDialogFragment extends BitautoBaseDialogFragment implements ClueSubmitLifeCycle {

    public static final String EXTRA_COMPETE_SERIAL = "compete_serial";

    private OrderType orderType;
    /**
     * The order type used for the follow-up submission. initData switches it to TEST_DRIVE when
     * the original type is TEST_DRIVE. It supplies the submit point in buildOrders and the result
     * text and target in submitSuccess.
     */
    private OrderType nextOrderType = OrderType.GET_PRICE_SERIAL;

    private TextView messageView;
    private TextView secondMessageView;
    private TextView competeMessageView;
    /**
     * Read from the arguments in initExtras; provides the series id, display name, picture and
     * minimum price used by the views, listeners and buildOrders.
     */
    SerialEntity competeSerial;

    private RelativeLayout competeSerialView;
    private ImageView serialLogoView;
    private TextView serialNameView;
    private TextView priceView;

    private TextView cancelButton;
    private Button okButton;
    /**
     * Starts true, and only the OK button sets it to false in this class, so every other dismissal
     * finishes the host activity in onDismiss.
     */
    boolean finishActivity = true;

    /**
     * Both values travel in the arguments bundle and are read back in initExtras.
     */
    public static InquiryCompeteMessageDialogFragment newInstance(OrderType orderType, SerialEntity competeSerial) {
        InquiryCompeteMessageDialogFragment fragment = new InquiryCompeteMessageDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("order_type", orderType);
        args.putSerializable(EXTRA_COMPETE_SERIAL, competeSerial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__inquiry_compete_message_dialog_fragment;
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable("order_type");
        competeSerial = (SerialEntity) extras.getSerializable(EXTRA_COMPETE_SERIAL);
    }

    @Override
    public void initViews() {
        messageView = (TextView) findCastedViewById(R.id.message_view);
        secondMessageView = (TextView) findCastedViewById(R.id.second_message_view);
        competeMessageView = (TextView) findCastedViewById(R.id.compete_message_view);
        competeSerialView = (RelativeLayout) findCastedViewById(R.id.compete_serial_view);
        serialLogoView = (ImageView) findCastedViewById(R.id.serial_logo_view);
        serialNameView = (TextView) findCastedViewById(R.id.serial_name_view);
        priceView = (TextView) findCastedViewById(R.id.price_view);
        cancelButton = (TextView) findCastedViewById(R.id.cancel_button);
        okButton = (Button) findCastedViewById(R.id.ok_button);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        competeSerialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getContext(), "竞争车弹出框-点击");
                StatisticsUserBehaviorUtils.onEventClickSeries(InquiryCompeteMessageDialogFragment.this, competeSerial.getCsID());
                // 增加二级入口
                Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
                // Reads the counter and writes it back plus one, so each tap on the series card
                // raises it by one.
                Constant.getInstance().setSecondEntranceTimes(
                        Constant.getInstance().getSecondEntranceTimes() + 1);
                Intent intent = SerialActivity.newIntent(getContext(),
                        competeSerial.getCsID(),
                        false);
                getContext().startActivity(intent);
                // Set to true so that onDismiss closes the host activity behind the newly started
                // series page.
                finishActivity = true;
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price passed is the compete series' minimum price converted to float; for
                // example, 12.98 becomes 12.98f. nextOrderType is read here at click time, after
                // initData may have changed it.
                ClueSubmitLifeCycleUtils.submit(nextOrderType, competeSerial.getMinPrice().floatValue(), InquiryCompeteMessageDialogFragment.this);
                // Must be set before dismiss, because onDismiss reads it; false keeps the host
                // activity open.
                finishActivity = false;
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(InquiryCompeteMessageDialogFragment.this, "点击不领取");
                finishActivity = true;
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // With the remote flag off, or unset because the default is false, the insurance line is
        // hidden and the cancel text is replaced.
        if (!RemoteConfigUtil.getBooleanValue("bitauto_show_ad", false)) {
            secondMessageView.setVisibility(View.GONE);
            cancelButton.setText("不用了");
        }
        // Math.random is in [0, 1), so the inner value is in [90, 100); scaling by 10, rounding
        // and dividing by 10f keeps one decimal place. For example, 0.4567 gives 94.567, then
        // 945.67, then 946, then 94.6. A value near 1 rounds up to 100.0.
        float randomPrice = Math.round(
                (90 + Math.random() * 10) * 10) / 10f;
        messageView.setText(orderType.getResultText());
        secondMessageView.setText(Html.fromHtml("您可免费领取<font color=\"#1dacf9\">100万</font>交通意外险"));
        // The order type's compete message is the format pattern, with the random number as the
        // first argument and the series name as the second; the result is parsed as HTML.
        setCompeteMessage(Html.fromHtml(String.format(orderType.getCompeteMessage(), randomPrice, competeSerial.getCsShowName())));
        okButton.setText(orderType.getCompeteCommitButtonText());
        if (orderType.equals(OrderType.TEST_DRIVE)) {
            nextOrderType = OrderType.TEST_DRIVE;
        }

        serialNameView.setText(competeSerial.getCsShowName());
        // Appends 万起 to the price's string form; for example, 12.98 shows as 12.98万起.
        priceView.setText(competeSerial.getMinPrice() + "万起");
        ImageUtils.getImageLoader().displayImage(competeSerial.getCsPic(), serialLogoView);
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        super.show(fragmentManager, s);
        // Logged after super.show, so it runs only for shows that go through this override.
        StatisticsUtil.onEvent(getContext(), "竞争车弹出框");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Finishes the host activity first, then logs a close event whose name depends on whether
        // a compete series was supplied.
        if (finishActivity) finishActivity();
        if (competeSerial == null) {
            StatisticsUtil.onEvent(getContext(), "询价成功弹出框-关闭");
        } else {
            StatisticsUtil.onEvent(getContext(), "竞争车弹出框-关闭");
        }
    }

    /**
     * Prefers the dialog's own context when it is an Activity; otherwise it falls back to the
     * current activity from CallalinConfig and does nothing if that is null.
     */
    private void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        } else {
            Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void setCompeteMessage(Spanned spanned) {
        // Guards against a missing view, so a null competeMessageView turns the call into a no-op.
        if (competeMessageView != null) {
            competeMessageView.setText(spanned);
        }
    }

    @Override
    public int getWidth(int screenWidth) {
        // Always 300dp, whatever the screen width.
        return DisplayUtils.dip2px(300f);
    }

    @Override
    public int getHeight(int screenHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getStatName() {
        return "竞争车窗口页";
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Without a compete series there are no key properties; otherwise only the series id is
        // offered, through putIfGtZero.
        if (competeSerial == null) {
            return null;
        } else {
            PropertiesBuilder builder = new PropertiesBuilder();
            builder.putIfGtZero("seriesId", competeSerial.getCsID());
            return builder.buildProperties();
        }
    }

    @Override
    public boolean prepare() {
        // Returns true unconditionally, so this lifecycle adds no check before submitting.
        return true;
    }

    @Override
    public List<Order> buildOrders(String orderId) {
        // Builds exactly one order, for the compete series. The submit point comes from
        // nextOrderType, the location comes from the current city, and the mobile and user name
        // come from the stored user prefs.
        List<Order> orders = new ArrayList<>();
        Order serialOrder = new Order();
        serialOrder.setSubmitPoint(nextOrderType.getId());
        serialOrder.setDealerId(-1);
        // parseInt throws NumberFormatException if the current city's id string is not numeric.
        serialOrder.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        serialOrder.setMobile(UserDnaInfoPrefs.from().getMobile());
        serialOrder.setUserName(UserDnaInfoPrefs.from().getUserName());
        serialOrder.setPageUrl("");
        serialOrder.setSerialId(competeSerial.getCsID());
        serialOrder.setCarId(-1);
        serialOrder.setRecommend(true);
        serialOrder.setOrderId(orderId);
        serialOrder.setDefaultChecked(true);
        serialOrder.setNearbyCity(false);
        serialOrder.setSelectedLocationId(BitAutoAreaManager.getInstance().getCurrentCity().getId());
        serialOrder.setSelectedLocationName(BitAutoAreaManager.getInstance().getCurrentCity().getName());
        // Tags the order with the QueryAfterAlert entrance.
        OrderSubmitManager.addOrderEntranceInfo(serialOrder, OrderEntrance.QueryAfterAlert);
        orders.add(serialOrder);
        return orders;
    }

    @Override
    public List<Dealer> getDealerList() {
        // No dealers are offered; a fresh empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public void addToHistory() {
        new OrderController().addToHistory(competeSerial);
    }

    @Override
    public void preSubmit() {
        StatisticsUtil.onEvent(getContext(), "竞争车弹框-同时询价");
    }

    @Override
    public void submitFailure() {

    }

    @Override
    public void submitSuccess(OrderType orderType, String orderId, List<Order> orders, float price) {
        StatisticsUserBehaviorUtils.onEventSubmitOrder(this,
                "点击立即比价",
                orderType,
                orderId,
                orders);

        // With the ad flag on, the result activity opens, or a toast appears if no live foreground
        // activity exists. With it off, a message dialog is shown in the parent fragment's child
        // manager, or else in the current activity's manager, or a toast appears.
        if (RemoteConfigUtil.getBooleanValue("bitauto_show_ad", false)) {
            Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(InquiryResultActivity.newIntent(CallalinConfig.getCurrentActivity(), nextOrderType, orderId, price));
            } else {
                ThreadUtils.toast(nextOrderType.getResultText());
            }
        } else {
            FragmentManager manager = getParentFragment() != null ? getParentFragment().getChildFragmentManager() : null;
            Activity activity = CallalinConfig.getCurrentActivity();
            if (manager == null && activity instanceof FragmentActivity && !activity.isFinishing()) {
                manager = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            if (manager != null) {
                // Passes the compete series' name; that dialog's dismiss finishes whatever
                // activity it is attached to.
                InquiryMessageDialogFragment.newInstance(nextOrderType, competeSerial.getCsShowName()).show(manager, "message_dialog");
            } else {
                ThreadUtils.toast(nextOrderType.getResultText());
            }
        }
    }

    @Override
    public void finish() {

    }
}

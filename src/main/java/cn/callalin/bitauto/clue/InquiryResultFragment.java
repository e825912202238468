/*
 * Shows the result step of a car-price inquiry and offers a free accident-insurance form to fill
 * in. The user picks one purchase-time plan from six toggle views, enters an expected price and
 * picks a birthday. The confirm button checks those inputs, then posts them with the order id
 * through ClueDataService, and the result comes back through PostDataCallback. On success a dialog
 * appears, and dismissing it broadcasts a finish event and closes the activity with RESULT_OK. The
 * cancel button and the finish menu item close the activity without posting; initData needs
 * orderType from initExtras and the views from initViews.
 */
package cn.callalin.bitauto.clue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.ProgressDialogDataServiceContextCallback;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.event.InqueryResultFinishBroadcastEvent;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.view.RabbitMessageDialog;
import cn.callalin.bitauto.view.ToastFormEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InquiryResultFragment extends BitautoBaseFragment implements View.OnClickListener {

    public static final String EXTRA_GUIDE_PRICE = "guide_price";
    public static final String EXTRA_ORDER_ID = "order_id";
    /**
     * The birthday picker opens this many years before the current date, e.g. in year Y it starts
     * at Y minus 28 with today's month and day.
     */
    private static final int YEAR_PREV_OFFSET = 28;

    private TextView messageTextView;
    private TextView oneMonthView;
    private TextView threeMonthView;
    private TextView sixMonthView;
    private TextView oneYearView;
    private TextView twoYearView;
    private TextView noneTimeView;
    ToastFormEditText expectPriceEditText;
    private TextView guidePriceTextView;
    TextView birthdayTextView;

    private OrderType orderType;
    String orderId;
    /**
     * Stays null until a plan view is tapped, and the confirm button refuses to post while it is
     * null.
     */
    TextView selectedView;
    private float guidePrice;

    /**
     * Maps each plan's month count to its view; it is read only in onClick, to clear every plan's
     * selected state.
     */
    private HashMap<String, View> valueToViewMap;
    /**
     * Inverse of valueToViewMap: the confirm handler uses it to turn the selected view back into a
     * month count.
     */
    HashMap<View, String> viewToValueMap;

    /**
     * The "order_type" key and the two EXTRA_ keys must match what initExtras reads back.
     */
    public static InquiryResultFragment newInstance(OrderType orderType, String orderId, float guidePrice) {
        InquiryResultFragment inquiryResultFragment = new InquiryResultFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("order_type", orderType);
        arguments.putString(EXTRA_ORDER_ID, orderId);
        arguments.putFloat(EXTRA_GUIDE_PRICE, guidePrice);
        inquiryResultFragment.setArguments(arguments);
        return inquiryResultFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the finish menu item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        messageTextView = findCastedViewById(R.id.message_text_view);
        oneMonthView = findCastedViewById(R.id.one_month_view);
        threeMonthView = findCastedViewById(R.id.three_month_view);
        sixMonthView = findCastedViewById(R.id.six_month_view);
        oneYearView = findCastedViewById(R.id.one_year_view);
        twoYearView = findCastedViewById(R.id.two_year_view);
        noneTimeView = findCastedViewById(R.id.none_time_view);
        expectPriceEditText = findCastedViewById(R.id.expect_price_edit_text);
        guidePriceTextView = findCastedViewById(R.id.guide_price_text_view);
        birthdayTextView = findCastedViewById(R.id.birthday_text_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

        // 监听购买计划
        oneMonthView.setOnClickListener(this);
        threeMonthView.setOnClickListener(this);
        sixMonthView.setOnClickListener(this);
        oneYearView.setOnClickListener(this);
        twoYearView.setOnClickListener(this);
        noneTimeView.setOnClickListener(this);

        // 点击保险说明，弹出保险详情弹框
        findViewById(R.id.to_insurance_des_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup wraps the inflated description, and a tap on the description itself
                // dismisses it.
                final PopupWindow popWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                View contentView = View.inflate(getActivity(), R.layout.bitauto__clue_inquiry_result_insurance_des_layout, null);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                popWindow.setContentView(contentView);
                // A background drawable, with focusable and outside-touchable set, lets a tap
                // outside the popup or the back key dismiss it.
                popWindow.setBackgroundDrawable(new BitmapDrawable());
                popWindow.setFocusable(true);
                popWindow.setOutsideTouchable(true);
                popWindow.showAsDropDown(v);
            }
        });

        // 监听生日选择控件
        findViewById(R.id.birthday_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1, and parts are not
                        // zero-padded: March 5 gives "1990-3-5", which the yyyy-MM-dd parser below
                        // still accepts because the dashes separate the fields.
                        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        if (!StringUtils.isEmpty(date)) {
                            birthdayTextView.setText(date);
                        }
                    }
                }, calendar.get(Calendar.YEAR) - YEAR_PREV_OFFSET, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // 监听确定按钮
        findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (plan, then price, then birthday), and the first failure
                // stops the submit.
                if (selectedView == null) {
                    ThreadUtils.toast("快填写您的买车计划，免费领取100万意外险哦~");
                    return;
                }
                if (!expectPriceEditText.testValidity()) {
                    return;
                }
                if (StringUtils.isEmpty(birthdayTextView.getText().toString())) {
                    ThreadUtils.toast("快填写您的生日，免费领取100万意外险哦~");
                    return;
                }

                // The selected view maps to its month count string, e.g. the two-year view gives
                // "24" and then 24; the no-plan view gives 0.
                int dayCount = Integer.parseInt(viewToValueMap.get(selectedView));
                // parseDouble throws on text that is not a number, so this line depends on
                // testValidity having passed above.
                double expectPrice = Double.parseDouble(expectPriceEditText.getText().toString());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // If parsing fails, the exception is only logged and birthday stays null, and the
                // null is still posted.
                Date birthday = null;
                try {
                    birthday = simpleDateFormat.parse(birthdayTextView.getText().toString());
                } catch (ParseException e) {
                    Logger.logException("Exception", e);
                }
                StatisticsUserBehaviorUtils.onEvent(InquiryResultFragment.this, "点击立即领取");
                // The callback receives this fragment and routes success to submitSuccess and
                // failure to a toast.
                new ClueDataService().postOrdersRelated(orderId, dayCount, expectPrice, birthday, new PostDataCallback(InquiryResultFragment.this));
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(InquiryResultFragment.this, "点击不用了");
                // Cancel sets RESULT_OK like the other exits, but it sends no finish broadcast and
                // posts nothing.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        // orderType must already be set by initExtras, or this throws a NullPointerException.
        getActivity().setTitle(orderType.getResultTitle());
        messageTextView.setText(orderType.getResultText());
        // Both maps must list the same six pairs; a new plan needs entries in each and a listener
        // in initListeners.
        valueToViewMap = new HashMap<>(16);
        valueToViewMap.put("1", oneMonthView);
        valueToViewMap.put("3", threeMonthView);
        valueToViewMap.put("6", sixMonthView);
        valueToViewMap.put("12", oneYearView);
        valueToViewMap.put("24", twoYearView);
        valueToViewMap.put("0", noneTimeView);
        viewToValueMap = new HashMap<>(16);
        viewToValueMap.put(oneMonthView, "1");
        viewToValueMap.put(threeMonthView, "3");
        viewToValueMap.put(sixMonthView, "6");
        viewToValueMap.put(oneYearView, "12");
        viewToValueMap.put(twoYearView, "24");
        viewToValueMap.put(noneTimeView, "0");
        // A price such as 12.5 shows "12.5万"; zero or a negative price hides both the title and
        // the value.
        if (guidePrice > 0) {
            guidePriceTextView.setText(guidePrice + "万");
        } else {
            findViewById(R.id.guide_price_title_view).setVisibility(View.GONE);
            guidePriceTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_inquiry_result_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable("order_type");
        orderId = extras.getString(EXTRA_ORDER_ID);
        guidePrice = extras.getFloat(EXTRA_GUIDE_PRICE);
    }

    @Override
    public void onClick(View v) {
        // Only the six plan views use this listener, which makes the cast hold. It clears every
        // plan first and then marks the tapped one, so at most one stays selected.
        selectedView = (TextView) v;
        for (Map.Entry<String, View> entry : valueToViewMap.entrySet()) {
            entry.getValue().setSelected(false);
        }
        selectedView.setSelected(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bitauto__clue_inquiry_result_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Finishing from the menu broadcasts the finish event and returns RESULT_OK without
        // posting the form.
        if (item.getItemId() == R.id.menu_finish) {
            StatisticsUserBehaviorUtils.onEvent(this, "点击完成");
            sendBroadcastEvent(new InqueryResultFinishBroadcastEvent());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Runs from PostDataCallback.onSuccess. The activity closes only when the dialog is dismissed,
     * so the message stays until the user acts.
     */
    private void submitSuccess() {
        RabbitMessageDialog rabbitMessageDialog = new RabbitMessageDialog(getActivity(), "恭喜您\n成功领取100万交通意外险");
        rabbitMessageDialog.setOkButtonText("知道了");
        rabbitMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendBroadcastEvent(new InqueryResultFinishBroadcastEvent());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        rabbitMessageDialog.show();
    }

    @Override
    protected void onShowKeyboard() {
        super.onShowKeyboard();
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "询价结果页";
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return new PropertiesBuilder()
                .put("orderType", orderType.getId())
                .putIfNotEmpty("orderId", orderId)
                .buildProperties();
    }


    /**
     * Being static, it keeps no implicit reference to the fragment; it gets the fragment through
     * the superclass constructor and reaches it with get().
     */
    static class PostDataCallback extends ProgressDialogDataServiceContextCallback<InquiryResultFragment, Boolean> {

        public PostDataCallback(InquiryResultFragment context) {
            super(context);
        }

        /**
         * The Boolean payload is not inspected, so any success shows the dialog.
         */
        @Override
        public void onSuccess(Boolean data) throws WeakRefLostException {
            get().submitSuccess();
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            // On failure the form stays filled in, so the user can press confirm again.
            ThreadUtils.toast("提交失败，请重试");
        }
    }
}

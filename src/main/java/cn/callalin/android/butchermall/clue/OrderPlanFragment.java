/*
 * Lets the user submit a car-purchase plan for one model, either to join a group buy or to book
 * the next round; the arguments decide which. The work is split across hooks. handleExtras reads
 * the model, colour and type, and initViews finds the views. initPresenters builds a presenter on
 * carInfoView. initListeners wires the submit button, which uses clueInputFragment, set in
 * initData. initData also binds the model and, for group buys, builds the buyer-count message. The
 * submit button's activated state comes from the clue input's validity, refreshed whenever a
 * registered broadcast event arrives. A submitting flag blocks repeat clicks until a failure
 * clears it. On success a non-cancelable dialog appears, and confirming it finishes with
 * RESULT_OK.
 */
package cn.callalin.android.butchermall.clue;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.SourcePage;
import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.android.butchermall.base.dialog.AlertDialogFragment;
import cn.callalin.android.butchermall.clue.api.PlanApi;
import cn.callalin.android.butchermall.clue.event.PlanEditedEvent;
import cn.callalin.android.butchermall.order.presenter.OrderCarInfoPresenter;
import cn.callalin.android.butchermall.order.view.OrderCarInfoView3;
import cn.callalin.android.butchermall.stat.StatUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.tufumall.lib.R;

import java.util.List;

public class OrderPlanFragment extends ButcherBaseFragment {

    private Model model;
    private CarColor carColor;
    /**
     * Chosen from the arguments. It decides the button text, the dialog title, the source page
     * tag, which PlanApi call is made and the stat label.
     */
    private Type orderType;

    private OrderCarInfoView3 carInfoView;
    private ClueInputFragment clueInputFragment;
    private TextView submitButton;
    private OrderCarInfoPresenter presenter;
    private TextView bottomMessageView;
    /**
     * Set on a click and cleared only by the failure callback. Success leaves it set, so the
     * button stays inert while the result dialog is up.
     */
    private boolean submitting;

    /**
     * The type is stored by ordinal, and handleExtras maps it back through Type.values().
     * Reordering the enum constants would therefore change what stored values mean.
     */
    public static Bundle createArguments(Model model, CarColor carColor, Type type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("__model", model);
        bundle.putParcelable("__color", carColor);
        bundle.putInt("__type", type.ordinal());
        return bundle;
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        if (bundle != null) {
            model = bundle.getParcelable("__model");
            carColor = bundle.getParcelable("__color");
            // A bundle without the type key gives 0 from getInt, which maps to ATTEND_GROUP.
            orderType = Type.values()[bundle.getInt("__type")];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tufu__order_plan_fragment;
    }

    @Override
    public void registerEvents(List<Class<? extends BroadcastEvent>> list) {
        super.registerEvents(list);
        // Adding PlanEditedEvent makes onBroadcastEvent run when that event is posted, which keeps
        // the submit button's state current.
        list.add(PlanEditedEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void onBroadcastEvent(E e) {
        super.onBroadcastEvent(e);
        // Updates only while the fragment is added and resumed. An event received in the
        // background leaves the button as it was until the next event.
        if (isAdded() && isResumed()) {
            submitButton.setActivated(clueInputFragment.isInputValid());
        }
    }

    private void showResultDialog() {
        String title = "您已提交购车信息";
        // The title follows the type; the message is the same for both.
        if (orderType == Type.ATTEND_GROUP) {
            title = "您已参团成功";
        } else if (orderType == Type.RESERVATION) {
            title = "您已成功预约下一期";
        }

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, "若该车型上新，我们将会短信通知您");
        // The dialog cannot be cancelled, so confirm is the only way out. Confirming ends the page
        // with RESULT_OK and no data.
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(new AlertDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OrderPlanFragment.this.finishWithResult(Activity.RESULT_OK, null);
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void initViews() {
        carInfoView = (OrderCarInfoView3) findView(R.id.order_car_info);
        submitButton = (TextView) findView(R.id.submit);
        bottomMessageView = (TextView) findView(R.id.bottom_message_view);
    }

    @Override
    public void initPresenters() {
        // Needs carInfoView, so initViews must have run first; initData later binds the model
        // through this presenter.
        presenter = new OrderCarInfoPresenter(carInfoView);
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks gate the request. Activated means the clue input was valid at the
                // last event. The submitting flag stops a second request while one is in flight.
                if (submitButton.isActivated() && !submitting) {
                    submitting = true;
                    // Group buys also send the colour. Every other type, here only RESERVATION,
                    // goes through submitPlan without it.
                    if (orderType == Type.ATTEND_GROUP) { // 我要参团
                        // Tags the plan's source page before sending; the entry is added only once.
                        if (!clueInputFragment.getPlan().getSourcePages().contains(SourcePage.GROUP_BUY)) {
                            clueInputFragment.getPlan().getSourcePages().add(SourcePage.GROUP_BUY);
                        }
                        new PlanApi().submitPlanWithColor(model, clueInputFragment.getPlan(), carColor, new PlanSubmitCallback(OrderPlanFragment.this));
                    } else { // 预约下一期
                        // The same once-only tagging as above, using the reservation source page.
                        if (!clueInputFragment.getPlan().getSourcePages().contains(SourcePage.SUBSCRIBE)) {
                            clueInputFragment.getPlan().getSourcePages().add(SourcePage.SUBSCRIBE);
                        }
                        new PlanApi().submitPlan(model, clueInputFragment.getPlan(), new PlanSubmitCallback(OrderPlanFragment.this));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter.bind(model);

        // Reuses a clue input fragment already in the container and creates and adds a new one
        // only when none is found, so repeated initData calls do not stack fragments.
        clueInputFragment = (ClueInputFragment) getFragmentManager().findFragmentById(R.id.clue_input);
        if (clueInputFragment == null) {
            clueInputFragment = ClueInputFragment.newInstance(false, false);
            getFragmentManager().beginTransaction().replace(R.id.clue_input, clueInputFragment).commit();
        }

        submitButton.setText(orderType == Type.ATTEND_GROUP ? "我要参团" : "预约下一期");

        if (orderType == Type.ATTEND_GROUP) {
            bottomMessageView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder("已有");
            String result = String.valueOf(model.getBuyerNum());
            // The saved amount is shown in units of ten thousand with two decimals; for example,
            // 123456 becomes 12.35.
            String saved = String.format("%.2f", model.getSaved() / 10000d);
            builder.append(result);
            builder.append("人参团，累计为用户节省");
            builder.append(saved);
            builder.append("万");
            // Span offsets are counted in chars. With 15 buyers and saved "12.35", the text is
            // 已有15人参团，累计为用户节省12.35万. The first red span covers chars 2 to 4, and the second starts
            // at 4 + 11 = 15 and ends at 20.
            int start = "已有".length();
            int end = "已有".length() + result.length();
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tufu__red)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = end + "人参团，累计为用户节省".length();
            end = start + saved.length();
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tufu__red)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bottomMessageView.setText(builder);
        }
    }

    private String getActionName() {
        // RESERVATION gets its own label and any other type gets the group label. The failure
        // callback uses it as a prefix, giving events such as 预约下一期-网络错误.
        return orderType == Type.RESERVATION ? "预约下一期" : "我要参团";
    }

    public enum Type {
        /**
         * 我要参团
         */
        ATTEND_GROUP,

        /**
         * 预约下一期
         */
        RESERVATION
    }

    /**
     * Static and given the fragment through WeakRefCallback rather than capturing it, so each
     * handler reaches the fragment only through get(). Both handlers declare WeakRefLostException
     * for when the fragment is gone.
     */
    private static final class PlanSubmitCallback extends WeakRefCallback<OrderPlanFragment, Void> {

        public PlanSubmitCallback(OrderPlanFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Void aVoid) throws WeakRefLostException {
            get().showResultDialog();
        }

        @Override
        public void onApiFailure(Exception e) throws WeakRefLostException {
            OrderPlanFragment fragment = get();
            // Clears the flag so the user can tap again. Then it records one stat event whose
            // suffix marks a network error (HttpException), an API error (ApiException) or
            // anything else.
            fragment.submitting = false;
            if (e instanceof HttpException) {
                StatUtils.onEvent(fragment.getActivity(), fragment.getActionName() + "-网络错误");
            } else if (e instanceof ApiException) {
                StatUtils.onEvent(fragment.getActivity(), fragment.getActionName() + "-接口错误");
            } else {
                StatUtils.onEvent(fragment.getActivity(), fragment.getActionName() + "-其他错误");
            }
        }
    }


}

/*
 * Fragment-based base for a submit lifecycle. It holds the fragment weakly, shows a progress
 * dialog while the submit runs, and hides it in finish. On success it logs the user-behaviour
 * event and stores the entered name and phone. It then either loads an ad or goes straight to the
 * normal result flow: a competing-serial dialog, a result activity, or the advisor dialog, chosen
 * by remote config. The ad listener falls back to the normal flow when the ad is cancelled or
 * fails, and closes the host activity when a shown ad is dismissed.
 */
package cn.callalin.bitauto.clue.submitlifecycle;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdDialogListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.bitauto.clue.InquiryCompeteMessageDialogFragment;
import cn.callalin.bitauto.clue.InquiryMessageDialogFragment;
import cn.callalin.bitauto.clue.InquiryResultActivity;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class FragmentClueSubmitLifeCycle<F extends Fragment> implements ClueSubmitLifeCycle {

    private ClueSubmitLifeCycleSource clueSubmitLifeCycleSource;
    /**
     * A weak reference, so the background submit does not keep the fragment alive. getFragment
     * turns a cleared reference into WeakRefLostException.
     */
    private WeakReference<F> wefFragment;

    public FragmentClueSubmitLifeCycle(F activity, ClueSubmitLifeCycleSource clueSubmitLifeCycleSource) {
        wefFragment = new WeakReference<F>(activity);
        this.clueSubmitLifeCycleSource = clueSubmitLifeCycleSource;
        // Created once from the fragment's host activity. preSubmit shows this dialog and finish
        // dismisses it.
        progressDialog = new ProgressDialog(activity.getActivity());
    }

    private ProgressDialog progressDialog;

    @Override
    public void preSubmit() {
        // The event name combines the order entrance with the order type title plus a submit
        // suffix.
        StatisticsUtil.onEvent(CallalinConfig.getContext(), Utils.buildOrderEventName(clueSubmitLifeCycleSource.getOrderEntrance(), clueSubmitLifeCycleSource.getOrderType().getTitle() + "提交"));
        // Touching outside cannot close the dialog; only finish dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("提交中，请稍候...");
        progressDialog.show();
    }

    @Override
    public void submitSuccess(OrderType orderType, String orderId, List<Order> orderList, float guidePrice) {
        try {
            // The fragment is cast to UserBehaviorStatProvider, so F must implement it. A lost
            // fragment only skips this event.
            StatisticsUserBehaviorUtils.onEventSubmitOrder((UserBehaviorStatProvider) getFragment(), orderType.getTitle() + "提交", orderType, orderId, orderList);
        } catch (WeakRefLostException e) {
            Logger.logException("Exception", e);
        }
        // When an ad is needed, the normal result flow runs only from the ad listener's cancel or
        // error callbacks.
        if (clueSubmitLifeCycleSource.isNeedShowAdd()) {
            AdOptions options = new AdOptions.Builder(139).build();
            AdManager.getInstance().loadAd(CallalinConfig.getCurrentActivity(), options, new MyAdDialogListener(orderId, guidePrice));
        } else {
            submitSuccessNormal(orderId, guidePrice);
        }

        // Saves the name and phone from the header on both paths, so later forms can reuse them.
        UserDnaInfoPrefs.from()
                .setUserName(clueSubmitLifeCycleSource.getClueHeaderPresenter().getUserName())
                .setMobile(clueSubmitLifeCycleSource.getClueHeaderPresenter().getPhone()).save();
    }

    private void submitSuccessNormal(String orderId, float guidePrice) {
        try {
            // Called only to check that the fragment and its activity are still alive. If they are
            // gone, no result UI is shown.
            getFragment();
        } catch (WeakRefLostException e) {
            return;
        }
        // The competing-serial dialog needs both this remote flag and a non-null compete serial.
        // Otherwise bitauto_show_ad chooses between the result activity and the advisor dialog.
        boolean isCheckTop3 = RemoteConfigUtil.getBooleanValue("yiche_compete_dialog_after_query", false);

        if (clueSubmitLifeCycleSource.getCompeteSerial() != null
                && isCheckTop3) {
            InquiryCompeteMessageDialogFragment inquiryMessageDialog = InquiryCompeteMessageDialogFragment.newInstance(
                    clueSubmitLifeCycleSource.getOrderType(),
                    clueSubmitLifeCycleSource.getCompeteSerial());
            try {
                // Errors from showing the dialog are only logged.
                inquiryMessageDialog.show(getFragment().getChildFragmentManager(), "InquiryMessageDialog");
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
        } else if (RemoteConfigUtil.getBooleanValue("bitauto_show_ad", false)) {
            Intent intent = InquiryResultActivity.newIntent(getFragment().getActivity(), clueSubmitLifeCycleSource.getOrderType(), orderId, guidePrice);
            // Started for a result, so the fragment's onActivityResult can match
            // REQUEST_CODE_SUBMIT.
            getFragment().startActivityForResult(intent, REQUEST_CODE_SUBMIT);
        } else {
            //显示购车顾问弹框
            InquiryMessageDialogFragment
                    .newInstance(clueSubmitLifeCycleSource.getOrderType(), "")
                    .show(
                            getFragment().getChildFragmentManager(),
                            "message_dialog");
        }
    }

    public static final int REQUEST_CODE_SUBMIT = 1984;

    @Override
    public void submitFailure() {
        // Failure only shows a toast. The progress dialog is closed by the finish call that
        // follows.
        ThreadUtils.toast("抱歉，提交失败，请重试！");
    }

    @Override
    public void finish() {
        // Checking isShowing makes finish do nothing when the dialog was never shown or is already
        // closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected F getFragment() {
        // Throws when the fragment has been collected, or when its activity is null or finishing.
        // Callers either catch the exception or let it end the step.
        F fragment = wefFragment.get();
        if (fragment == null) {
            throw new WeakRefLostException("fragment is null");
        }
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            throw new WeakRefLostException("activity is null or is finished");
        }
        return fragment;
    }

    /**
     * 广告弹出
     */
    private class MyAdDialogListener implements AdDialogListener {
        /**
         * Carries the submit's ID and price to the fallback call of submitSuccessNormal.
         */
        private String orderId;
        private float guidePrice;

        public MyAdDialogListener(String orderId, float guidePrice) {
            this.orderId = orderId;
            this.guidePrice = guidePrice;
        }

        @Override
        public void onDialogShow(Ad ad, Dialog dialog) {

        }

        @Override
        public void onDialogShowCancel(Reason reason) {
            // The ad was not shown, so the normal result flow runs instead.
            submitSuccessNormal(orderId, guidePrice);
        }

        @Override
        public void onLeaveApp() {

        }

        @Override
        public void onAdLoaded(List<AdItemHandler> list) {

        }

        @Override
        public void onReceiveError(Throwable throwable) {
            // A load error falls back to the normal result flow.
            submitSuccessNormal(orderId, guidePrice);
        }

        @Override
        public void onAdDismiss() {
            try {
                // After a shown ad is dismissed, the host activity is closed rather than running
                // the normal result flow.
                getFragment().getActivity().finish();
            } catch (WeakRefLostException e) {
                Logger.logException("Exception", e);
            }
        }
    }
}

/*
 * Drives the bottom action bar of a series or car-type page: a lowest-price inquiry button, a
 * group-buy button and a used-car button. `bind` wires each button; `model.getModel()` being null
 * selects the series-level event names and order entrance, otherwise the car-type ones with the
 * car ID. A remote config flag decides whether the group-buy and used-car buttons and their
 * divider are shown. `bind` also restarts an endlessly pulsing scale animation on the price icon,
 * and `unbind` cancels it. After its own work, each button notifies an optional
 * `OnButtonClickListener`.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.model.MoonRequest;
import cn.callalin.android.moon.AppManager;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.InquiryNotNeedDealerActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ErshoucheDialog;

public class SerialBottomBarPresenter extends BitautoBasePresenter<SerialBottomBarView, SerialBottomBarModel> {

    /**
     * Holds only the most recently started pulse animation; `cancelRepeatAnimation` and `unbind`
     * act on this one.
     */
    private AnimatorSet queryPriceAnimator;
    /**
     * Optional callback run after a button's own handling; null means no notification.
     */
    OnButtonClickListener onButtonClickListener;

    public SerialBottomBarPresenter(SerialBottomBarView view) {
        super(view);
    }

    public SerialBottomBarPresenter(SerialBottomBarView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    @Override
    public void bind(final SerialBottomBarModel model) {
        // Inside these listeners the parameter `view` shadows the presenter's `view` field, so the
        // callback receives the clicked button.
        view.getGetPriceLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null car model means the bar is on a series page. The inquiry is then
                // series-level and passes car ID 0.
                if (model.getModel() == null) {
                    //车系底部栏-询最低价数据统计
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("\u8f66\u7cfb-\u70b9\u51fb\u8be2\u6700\u4f4e\u4ef7"));
                    StatisticsUserBehaviorUtils.onEventClickInquiryWithSection(getStatNameProvider(), "\u8f66\u7cfb", OrderType.GET_PRICE_SERIAL, model.getSerial().getCsID(), 0);
                    Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE_SERIAL,
                            model.getSerial().getCsID(), 0, false, OrderEntrance.CarSerial_Bottom);
                    getActivity().startActivity(intent);
                } else {
                    //车型底部栏-询最低价数据统计
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("\u8f66\u578b-\u70b9\u51fb\u8be2\u6700\u4f4e\u4ef7"));
                    StatisticsUserBehaviorUtils.onEventClickInquiryWithSection(getStatNameProvider(), "\u8f66\u578b", OrderType.GET_PRICE, model.getSerial().getCsID(), model.getModel().getCarID());
                    Intent intent = InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE,
                            model.getSerial().getCsID(), model.getModel().getCarID(), false, OrderEntrance.CarType_Bottom);
                    getActivity().startActivity(intent);
                }
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(view);
                }
            }
        });

        // One remote flag, default false, controls the visibility of both the group-buy and
        // used-car buttons. Listeners are still attached when they are hidden.
        boolean isOpened = RemoteConfigUtil.getBooleanValue("bitauto_show_used_car", false);
        view.getGroupBuyTextView().setVisibility(isOpened ? View.VISIBLE : View.GONE);
        view.getGroupBuyTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same series/car-type split as the price button, but opens the
                // dealer-free inquiry screen with the group-buy order type.
                if (model.getModel() == null) {
                    //车系底部栏-组团购车数据统计
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("\u8f66\u7cfb-\u70b9\u51fb\u7ec4\u56e2\u4e70\u8f66"));

                    StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "\u70b9\u51fb\u7ec4\u56e2\u4e70\u8f66", OrderType.GROUP_BUY, model.getSerial().getCsID(), 0);

                    Intent intent = InquiryNotNeedDealerActivity.newIntent(getActivity(), OrderType.GROUP_BUY,
                            model.getSerial().getCsID(), 0, false, OrderEntrance.CarSerial_Bottom, false);
                    getActivity().startActivity(intent);
                } else {
                    //车型底部栏-组团购车数据统计
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("\u8f66\u578b-\u70b9\u51fb\u7ec4\u56e2\u4e70\u8f66"));

                    StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "\u70b9\u51fb\u7ec4\u56e2\u4e70\u8f66", OrderType.GROUP_BUY, model.getSerial().getCsID(), model.getModel().getCarID());

                    Intent intent = InquiryNotNeedDealerActivity.newIntent(getActivity(), OrderType.GROUP_BUY,
                            model.getSerial().getCsID(), model.getModel().getCarID(), false, OrderEntrance.CarType_Bottom, false);
                    getActivity().startActivity(intent);
                }
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(view);
                }
            }
        });

        view.getErShouCheTextView().setVisibility(isOpened ? View.VISIBLE : View.GONE);
        view.getErShouCheTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the local event name differs between series and car type here; the
                // user-behaviour event below is the same for both.
                if (model.getModel() == null) {
                    //车系底部栏-二手车数据统计
                    StatisticsUtil.onEvent(getActivity(), "\u8f66\u7cfb-\u70b9\u51fb\u4e8c\u624b\u8f66");
                } else {
                    //车型底部栏-二手车数据统计
                    StatisticsUtil.onEvent(getActivity(), "\u8f66\u578b-\u70b9\u51fb\u4e8c\u624b\u8f66");
                }
                StatisticsUserBehaviorUtils.onEventClickEsc(getStatNameProvider());
                //开关打开时显示二手车对话框，关闭时直接打开同价位二手车列表
                if (RemoteConfigUtil.getBooleanValue("bitauto_open_secondhandcar_dialog", true)) {
                    // The dialog path casts the stat provider to a support `Fragment` to reach its
                    // child fragment manager. The presenter must therefore be created with a
                    // Fragment provider whenever this flag is on.
                    ErshoucheDialog.newInstance(SerialUtils.getMinPrice(model.getSerial()),
                            SerialUtils.getMaxPrice(model.getSerial()),
                            model.getMcbdModel(),
                            SerialUtils.getErshoucheSerialName(model.getMcbdModel(), model.getSerial()))
                            .show(((Fragment) getStatNameProvider()).getChildFragmentManager(), "ershouche");
                } else {
                    //车系底部栏-二手车-查看同价位车型数据统计
                    if (model.getModel() == null) {
                        StatisticsUtil.onEvent(getActivity(), "\u8f66\u7cfb-\u70b9\u51fb\u4e8c\u624b\u8f66-\u67e5\u770b\u540c\u4ef7\u4f4d\u8f66\u578b");
                    } else {
                        StatisticsUtil.onEvent(getActivity(), "\u8f66\u578b-\u70b9\u51fb\u4e8c\u624b\u8f66-\u67e5\u770b\u540c\u4ef7\u4f4d\u8f66\u578b");
                    }
                    // With the dialog flag off, the used-car list opens directly for the series'
                    // price range.
                    ErshoucheUtils.openErshoucheCarList(SerialUtils.getMinPrice(model.getSerial()),
                            SerialUtils.getMaxPrice(model.getSerial()));
                }
                // Runs on both paths, after the dialog is shown or the list is opened.
                AppManager.getInstance().handle(getActivity(), new MoonRequest("yiche-ershou"));
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(view);
                }
            }

        });


        //两个按钮都显示，分割线才显示。
        view.getDividerView().setVisibility((view.getGroupBuyTextView().getVisibility() == View.GONE ||
                view.getErShouCheTextView().getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);

        // Every bind cancels the previous set and starts a new animation; only the latest is kept
        // for unbind.
        cancelRepeatAnimation();
        doRepeatAnimation();
    }


    /**
     * Scales the price icon from 1.0 to 1.3 on both axes and back, forever. Each direction takes
     * 1000 ms at constant speed, so one full pulse lasts two seconds.
     */
    protected void doRepeatAnimation() {
        ObjectAnimator animatX = ObjectAnimator.ofFloat(
                view.getGetPriceImageView(), "scaleX", 1.0f, 1.3f);
        ObjectAnimator animatY = ObjectAnimator.ofFloat(
                view.getGetPriceImageView(), "scaleY", 1.0f, 1.3f);

        animatX.setRepeatCount(ValueAnimator.INFINITE);
        animatX.setRepeatMode(ObjectAnimator.REVERSE);
        animatY.setRepeatCount(ValueAnimator.INFINITE);
        animatY.setRepeatMode(ObjectAnimator.REVERSE);

        queryPriceAnimator = new AnimatorSet(); //组合动画
        queryPriceAnimator.playTogether(animatX, animatY); //设置动画
        // Set on the `AnimatorSet`, so it overrides each child animator's duration.
        queryPriceAnimator.setDuration(1000);
        //LinearInterpolator为匀速效果,Accelerateinterpolator为加速效果,Decelerateinterpolator为减速效果
        queryPriceAnimator.setInterpolator(new LinearInterpolator());
        queryPriceAnimator.start(); //启动动画
    }

    /**
     * Does nothing if no animation has been created yet or the current one is not running, so it
     * is called before the first start on every bind.
     */
    protected void cancelRepeatAnimation() {
        if (queryPriceAnimator != null && queryPriceAnimator.isStarted()) {
            queryPriceAnimator.cancel();
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // Any exception from cancelling is logged, so `unbind` still completes after
        // `super.unbind()`.
        try {
            cancelRepeatAnimation();
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Implemented by the host to react after any of the three bottom buttons has been handled.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }
}

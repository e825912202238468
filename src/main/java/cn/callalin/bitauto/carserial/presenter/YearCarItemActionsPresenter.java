package cn.callalin.bitauto.carserial.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.model.YearCarItemModel;
import cn.callalin.bitauto.carserial.view.YearCarItemActionsView;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 * Binds the buy actions of one car row of the serial page: inquiry, loan or buy calculation, and
 * test drive, as the dealer row does on the model page.
 */
public class YearCarItemActionsPresenter extends BitautoBasePresenter<YearCarItemActionsView, YearCarItemModel> {

    public YearCarItemActionsPresenter(YearCarItemActionsView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(YearCarItemModel model) {
        view.setVisibility(model.isShowActions() ? View.VISIBLE : View.GONE);
        final SerialEntity serialEntity = model.getSerialEntity();
        final CarEntity carEntity = model.getCarEntity();
        final McbdCarEntity mcbdCarEntity = model.getMcbdCarEntity();

        view.getInquiryActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击询底价"));
                StatisticsUserBehaviorUtils.onEventClickInquiryWithSection(getStatNameProvider(), "车型列表", OrderType.GET_PRICE, serialEntity.getCsID(), carEntity.getCarID());
                startActivity(InquiryActivity.newIntent(getActivity(), OrderType.GET_PRICE, serialEntity.getCsID(),
                        carEntity.getCarID(), false, OrderEntrance.CarSerial_CarList));
            }
        });

        view.getTestDriveActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击约试价"));
                StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击免费试驾", OrderType.TEST_DRIVE, serialEntity.getCsID(), carEntity.getCarID());
                startActivity(InquiryActivity.newIntent(getActivity(), OrderType.TEST_DRIVE, serialEntity.getCsID(),
                        carEntity.getCarID(), false, OrderEntrance.CarSerial_CarList));
            }
        });

        if (mcbdCarEntity != null) {
            view.getLoanBuyActionView().setVisibility(View.GONE);
            view.getBuyCalcActionView().setVisibility(View.VISIBLE);
            view.getBuyCalcActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击购车计算");
                    String uri = "http://car.nav.example/car/view?serialId=" + mcbdCarEntity.getCallalinSerialId()
                            + "&carId=" + mcbdCarEntity.getCallalinCarId();
                    Utils.clickToBundled(getActivity(), getStatNameProvider(), "moon403", "计算全款、贷款费用，\n需安装买车宝典，是否安装？",
                            R.drawable.bitauto__moon_config_calc, uri, mcbdCarEntity.getCallalinSerialName() + "购车计算");
                }
            });
        } else {
            view.getBuyCalcActionView().setVisibility(View.GONE);
            view.getLoanBuyActionView().setVisibility(View.VISIBLE);
            view.getLoanBuyActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击贷款购车");
                    float price = 0f;
                    try {
                        if (!TextUtils.isEmpty(carEntity.getCarReferPrice())) {
                            price = Float.parseFloat(carEntity.getCarReferPrice().replace("万", "")) * 10000f;
                        }
                    } catch (Exception e) {
                        Logger.logException("Exception", e);
                    }
                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    intent.putExtra("baseURL", "http://car.nav.example/calc/?pageType=loanBuy&carName="
                            + serialEntity.getCsShowName() + " " + carEntity.getCarYear() + "款 " + carEntity.getCarName()
                            + "&price=" + price + "&displacement=" + carEntity.getDisplacement()
                            + "&level=" + serialEntity.getLevel() + "&country=" + serialEntity.getCountry());
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", "贷款购车");
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    getActivity().startActivity(intent);
                }
            });
        }

        ShowAdvancedFunctionBean showAdvancedFunctionBean = model.getShowAdvancedFunctionBean();
        if (showAdvancedFunctionBean != null && !showAdvancedFunctionBean.isShowBundled()) {
            view.getLoanBuyActionView().setVisibility(View.GONE);
            view.getBuyCalcActionView().setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a MoonGuideModel to a MoonGuideView for either a serial or a model page. bind decides
 * whether the bargain, loan and specs buttons are visible, attaches their click handlers, and then
 * hides the whole strip if no button is left showing. The model's Source picks the order entrances
 * and which id gates the specs button, and clickForSerial or clickForModel builds the specs
 * address. The handlers keep the model reference, so its ids are read at click time rather than at
 * bind time.
 */
package cn.callalin.bitauto.carserial.moonguide;

import android.net.Uri;
import android.view.View;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.bargain.BargainActivity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 * 月月引导的交互，此处兼容了车系页和车款页。
 */
public class MoonGuidePresenter extends BitautoBasePresenter<MoonGuideView, MoonGuideModel> {

    public MoonGuidePresenter(MoonGuideView view) {
        super(view);
    }

    public MoonGuidePresenter(MoonGuideView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(final MoonGuideModel model) {
        // A null model returns without touching the view, so buttons and strip keep whatever
        // visibility they had.
        if (model != null) {
            final McbdCarEntity mcbdCarEntity = model.getMcbdCarEntity();
            ShowAdvancedFunctionBean showAdvancedFunctionBean = model.getShowAdvancedFunctionBean();

            // Bargain and loan share one flag: both get shown and wired only when the bean is
            // non-null and isShowMoreInquiry is true.
            if (showAdvancedFunctionBean != null && showAdvancedFunctionBean.isShowMoreInquiry()) {
                view.getBargainButton().setVisibility(View.VISIBLE);
                view.getBargainButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击帮您砍价", OrderType.BARGAIN, model.getSerialId(), model.getModelId());
                        // A SERIAL source maps to the Serial_ entrance and a MODEL source to the
                        // Model_ entrance. Any change to this mapping must be made to the loan
                        // button too.
                        OrderEntrance orderEntrance = model.getSource().equals(MoonGuideModel.Source.SERIAL) ? OrderEntrance.Serial_Bargain : OrderEntrance.Model_Bargain;
                        // Both ids are passed whatever the source; on a SERIAL source modelId is
                        // whatever was set, 0 by default.
                        startActivity(BargainActivity.newIntent(getActivity(), OrderType.BARGAIN,
                                orderEntrance,
                                model.getSerialId(), model.getModelId()));
                    }
                });

                view.getLoanButton().setVisibility(View.VISIBLE);
                view.getLoanButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUserBehaviorUtils.onEventClickInquiry(getStatNameProvider(), "点击贷款买车", OrderType.LOAN, model.getSerialId(), model.getModelId());
                        OrderEntrance orderEntrance = model.getSource().equals(MoonGuideModel.Source.SERIAL) ? OrderEntrance.Serial_Loan : OrderEntrance.Model_Loan;
                        startActivity(InquiryActivity.newIntent(getActivity(), OrderType.LOAN, model.getSerialId(), model.getModelId(), false, orderEntrance));
                    }
                });
            } else {
                // Setting GONE explicitly keeps buttons shown for an earlier model from staying
                // visible if this view is bound again.
                view.getBargainButton().setVisibility(View.GONE);
                view.getLoanButton().setVisibility(View.GONE);
            }

            // Specs needs the bundled flag and a non-null entity, and then a positive id chosen by
            // source. Example: source MODEL with callalinCarId 0 hides it even when
            // callalinSerialId is 5.
            boolean showSpecs = (showAdvancedFunctionBean != null && showAdvancedFunctionBean.isShowBundled()) && mcbdCarEntity != null;
            if (showSpecs) {
                if (model.getSource().equals(MoonGuideModel.Source.SERIAL)) {
                    showSpecs = mcbdCarEntity.getCallalinSerialId() > 0;
                } else {
                    showSpecs = mcbdCarEntity.getCallalinCarId() > 0;
                }
            }
            view.getSpecsButton().setVisibility(showSpecs ? View.VISIBLE : View.GONE);
            // The listener is attached whether or not showSpecs is true, and it chooses the serial
            // or model path by source at click time.
            view.getSpecsButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击参数配置");
                    if (model.getSource().equals(MoonGuideModel.Source.SERIAL)) {
                        clickForSerial(mcbdCarEntity);
                    } else {
                        clickForModel(mcbdCarEntity);
                    }

                }
            });

            // Example: no inquiry flag but specs shown keeps the strip VISIBLE; if all three
            // buttons are GONE, the strip itself goes GONE.
            view.setVisibility(view.getBargainButton().getVisibility() != View.GONE
                    || view.getSpecsButton().getVisibility() != View.GONE
                    || view.getLoanButton().getVisibility() != View.GONE ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * The serial name goes into the query string URL-encoded.
     */
    final void clickForSerial(McbdCarEntity mcbdCarEntity) {
        // Logs the event, then passes a shared prompt, icon and title with this serial's address
        // to Utils.clickToBundled.
        StatisticsUtil.onEvent(getActivity(), "车系-点击查看相关配置");
        int serialId = mcbdCarEntity.getCallalinSerialId();
        String serialName = mcbdCarEntity.getCallalinSerialName();
        Utils.clickToBundled(getActivity(), getStatNameProvider(),
                "moon4", "多车参配对比，\n需安装买车宝典，是否安装？",
                R.drawable.bitauto__moon_config_specs,
                "http://car.nav.example/car-parameter/serial/detail?serialId=" + serialId + "&serialName=" + Uri.encode(serialName),
                mcbdCarEntity.getCallalinSerialName() + "配置");
    }

    final void clickForModel(McbdCarEntity mcbdCarEntity) {
        StatisticsUtil.onEvent(getActivity(), "车型-点击查看相关配置");
        // Carries the serial and car ids but no name, so nothing needs encoding here; the name is
        // used only in the title.
        String uri = "http://car.nav.example/car-parameter/car/detail?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&carId=" + mcbdCarEntity.getCallalinCarId();
        Utils.clickToBundled(getActivity(), getStatNameProvider(),
                "moon4", "多车参配对比，\n需安装买车宝典，是否安装？",
                R.drawable.bitauto__moon_config_specs,
                uri,
                mcbdCarEntity.getCallalinSerialName() + "配置");
    }
}

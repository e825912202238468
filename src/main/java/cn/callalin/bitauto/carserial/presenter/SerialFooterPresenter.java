package cn.callalin.bitauto.carserial.presenter;

import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.model.CompeteSerialModel;
import cn.callalin.bitauto.carserial.model.ErshoucheModel;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.view.SameSerialErshoucheView;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.ErshoucheUtils;

import java.util.List;

/**
 * Fills the footer of the serial and model pages: competing serials, and the used cars of the same
 * serial and of the same price range once they are loaded.
 */
public class SerialFooterPresenter extends BitautoBasePresenter<SerialFooterView, SerialFooterModel> {

    public SerialFooterPresenter(SerialFooterView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(SerialFooterModel model) {
        if (model == null || model.getSerial() == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(model.getCompeteSerialList())) {
            CompeteSerialModel competeSerialModel = new CompeteSerialModel();
            competeSerialModel.setSerialId(model.getSerial().getCsID());
            competeSerialModel.setData(model.getCompeteSerialList());
            new CompeteSerialPresenter(view.getCompeteSerialView(), getStatNameProvider()).bind(competeSerialModel);
            view.getCompeteSerialLayout().setVisibility(View.VISIBLE);
        } else {
            view.getCompeteSerialLayout().setVisibility(View.GONE);
        }
    }

    public void updateErshouche(final SerialFooterModel model, ErshoucheModel ershoucheModel) {
        if (model == null || model.getSerial() == null || ershoucheModel == null) {
            return;
        }
        List<ErshoucheEntity> sameSerial = ershoucheModel.getSameSeriesErshouche() == null
                ? null : ershoucheModel.getSameSeriesErshouche().getList();
        bindErshouche(view.getSameSerialErshoucheLayout(), view.getSameSerialErshoucheView(), sameSerial, new Runnable() {
            @Override
            public void run() {
                ErshoucheUtils.openErshoucheCarList(model.getSerial().getCsID(),
                        SerialUtils.getErshoucheSerialName(model.getMcbdModel(), model.getSerial()));
            }
        });
        bindErshouche(view.getSamePriceErshoucheLayout(), view.getSamePriceErshoucheView(), ershoucheModel.getSamePriceErshoucheList(), new Runnable() {
            @Override
            public void run() {
                ErshoucheUtils.openErshoucheCarList(SerialUtils.getMinPrice(model.getSerial()), SerialUtils.getMaxPrice(model.getSerial()));
            }
        });
    }

    private void bindErshouche(View layout, SameSerialErshoucheView ershoucheView, List<ErshoucheEntity> list, final Runnable onMore) {
        if (CollectionUtils.isEmpty(list)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        ershoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {
            @Override
            public void onMoreClick() {
                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击更多二手车");
                onMore.run();
            }

            @Override
            public void onItemClick(int index, ErshoucheEntity ershoucheEntity) {
                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击二手车");
                UrlOpener.open(ershoucheEntity.getDetailH5Url());
            }
        });
        ershoucheView.setData(list);
    }
}

package cn.callalin.bitauto.carserial.presenter;

import android.text.TextUtils;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.model.SerialSummaryModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverPresenter;
import cn.callalin.bitauto.carserial.view.SerialSummaryView;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.Utils;

/**
 * Shows the header of a serial page: cover, name, price range, country, level and displacement.
 */
public class SerialSummaryPresenter extends BitautoBasePresenter<SerialSummaryView, SerialSummaryModel> {

    public SerialSummaryPresenter(SerialSummaryView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(SerialSummaryModel model) {
        if (model == null || model.getSerial() == null) {
            return;
        }
        SerialEntity serial = model.getSerial();
        new SerialCoverPresenter(view.getSerialCoverView(), getStatNameProvider()).bind(new SerialCoverModel(serial));
        view.getSerialNameTextView().setText(serial.getCsShowName());
        view.getPriceTextView().setText(Utils.formatPrice(serial.getMinPrice(), serial.getMaxPrice(), "-", "暂无数据"));
        view.getCountryTextView().setText(TextUtils.isEmpty(serial.getCountry()) ? "" : serial.getCountry());
        view.getLevelTextView().setText(TextUtils.isEmpty(serial.getLevel()) ? "" : serial.getLevel());
        view.getPlTextView().setText(TextUtils.isEmpty(serial.getDisplacement()) ? "" : serial.getDisplacement());
    }
}

/*
 * Fills the summary header of a car model with the series cover, the series display name, the
 * model year and name, and a starting price. bind builds a SerialCoverModel from the series,
 * attaches the car model to it and gives the cover to a new SerialCoverPresenter. It then writes
 * the text views directly.
 */
package cn.callalin.bitauto.carserial.carmodel.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.carmodel.model.ModelSummaryModel;
import cn.callalin.bitauto.carserial.carmodel.view.ModelSummaryView;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverModel;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverPresenter;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.Utils;

public class ModelSummaryPresenter extends BitautoBasePresenter<ModelSummaryView, ModelSummaryModel> {

    private SerialCoverPresenter serialCoverPresenter;

    public ModelSummaryPresenter(ModelSummaryView view) {
        super(view);
    }

    public ModelSummaryPresenter(ModelSummaryView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(ModelSummaryModel model) {
        // A null model leaves every view as it was.
        if (model != null) {
            serialCoverPresenter = new SerialCoverPresenter(view.getSerialCoverView(), getStatNameProvider());
            SerialCoverModel serialCoverModel = new SerialCoverModel(model.getSerial());
            // The cover model carries both the series and this specific car model.
            serialCoverModel.setCarEntity(model.getModel());
            serialCoverPresenter.bind(serialCoverModel);

            view.getSerialNameTextView().setText(model.getSerial().getCsShowName());
            // The year is followed by 款 and a space, then the car name.
            view.getCarNameTextView().setText(model.getModel().getCarYear() + "款 " + model.getModel().getCarName());
            // A null minimum price, or one whose float value is 0.0, shows the 暂无数据 label and
            // hides the price text.
            if (model.getModel().getMinPrice() == null || model.getModel().getMinPrice().floatValue() == 0.0F) {
                view.getPriceNameTextView().setText("暂无数据");
                view.getPriceTextView().setVisibility(View.GONE);
            } else {
                String priceStr = Utils.formatPrice(model.getModel().getMinPrice()) + "起";
                int startIndex = priceStr.indexOf("起");
                SpannableString sb = new SpannableString(priceStr);
                // Only the trailing 起 is drawn at 12dp; the formatted number keeps the view's own
                // size.
                sb.setSpan(new AbsoluteSizeSpan(12, true), startIndex, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.getPriceTextView().setText(sb);
            }
        }
    }
}

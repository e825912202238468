/*
 * Binds a SerialCoverModel to a SerialCoverView. It loads the cover picture and, when the series
 * has images, shows the image count and makes the whole view open ImageGroupActivity. Each click
 * logs two statistics events before starting the activity.
 */
package cn.callalin.bitauto.carserial.serialcover;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.carimage.ImageGroupActivity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class SerialCoverPresenter extends BitautoBasePresenter<SerialCoverView, SerialCoverModel> {

    public SerialCoverPresenter(SerialCoverView view) {
        super(view);
    }

    public SerialCoverPresenter(SerialCoverView view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }

    @Override
    public void bind(final SerialCoverModel model) {
        // The cover image is preferred, and an empty one falls back to the series picture; a fixed
        // drawable is passed along with the URL.
        String logoImage = model.getSerialEntity().getCoverImage();
        if (StringUtils.isEmpty(logoImage)) {
            logoImage = model.getSerialEntity().getCsPic();
        }
        view.getSerialCoverImageView().loadNetWorkImage(logoImage, R.drawable.bitauto__img_02);
        // The count label and click handling are set only when the count is positive. With a zero
        // count any click listener set by an earlier bind is cleared.
        if (model.getSerialEntity().getImageCount() > 0) {
            view.getSerialImageInfoLayout().setVisibility(View.VISIBLE);
            view.getSerialImageInfoTextView().setText(model.getSerialEntity().getImageCount() + "张");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label depends on whether a car entity is set: without one it uses
                    // the series label, with one the car label.
                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName((model.getCarEntity() == null ? "车系" : "车型") + "-点击车型图解"));
                    StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "点击车型图解");
                    // Without a car entity the car ID passed is 0; the series ID always comes from
                    // the serial entity.
                    getActivity().startActivity(ImageGroupActivity.newIntent(getActivity(), model.getSerialEntity().getCsID(), model.getCarEntity() == null ? 0 : model.getCarEntity().getCarID(), false));
                }
            });
        } else {
            view.getSerialImageInfoLayout().setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }
}

/*
 * Fills the cover header of a serial page from a SerialBasicInfo: the cover image, the factory
 * name and an image-count badge. A tap on the badge or on the whole view sends a
 * SerialImagesDetailEvent for the serial only when the image count is above zero, and each kind of
 * tap logs its own statistics event.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.event.SerialImagesDetailEvent;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialCoverView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

/**
 * 封面图
 */
public class SerialCoverPresenter extends BasePresenter<SerialCoverView, SerialBasicInfo> {
    public SerialCoverPresenter(SerialCoverView serialCoverView) {
        super(serialCoverView);
    }

    @Override
    public void bind(final SerialBasicInfo info) {
        ImageUtils.getImageLoader().displayImage(info.getCoverImageUrl(), view.getCoverImage(), PublicConstant.displayImageOptions);
        view.getImageCount().setText(String.valueOf(info.getImageCount()));
        // A count of 0 hides the badge, and the click checks below make taps do nothing in that
        // case.
        view.getImageCount().setVisibility(info.getImageCount() > 0 ? View.VISIBLE : View.GONE);
        // Both listeners are set again on every bind and capture that bind's info, so they act on
        // the latest data.
        view.getImageCount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the badge is handled by its own listener rather than the parent view's,
                // so it logs the number-click event and not the cover-click one.
                if (info.getImageCount() > 0) {
                    EventUtils.send(getActivity(), new SerialImagesDetailEvent(info.getSerialId()));
                    StatisticsUtil.onEvent(SerialCoverPresenter.this.view.getContext(), "车系页封面图数字点击");
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getImageCount() > 0) {
                    EventUtils.send(getActivity(), new SerialImagesDetailEvent(info.getSerialId()));
                    StatisticsUtil.onEvent(SerialCoverPresenter.this.view.getContext(), "车系页封面图点击");
                }
            }
        });
        view.getSerialFactory().setText(info.getFactory());
    }
}

/*
 * Fills the model page cover view from a ModelBasicInfo: it loads the cover image, shows the image
 * and colour counts and the factory name, and wires up clicks. A click on either the count
 * container or the whole view sends a ModelImagesDetailEvent with the model id and logs a
 * statistics event under its own label. Both clicks act only when the model has at least one
 * image.
 */
package com.solvino.qichebaojia.lib.models.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.event.ModelImagesDetailEvent;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.models.overview.view.ModelCoverView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

/**
 * 车型封面图展示处理类
 *
 */
public class ModelCoverPresenter extends BasePresenter<ModelCoverView, ModelBasicInfo> {

    public ModelCoverPresenter(ModelCoverView view) {
        super(view);
    }

    @Override
    public void bind(final ModelBasicInfo info) {
        ImageUtils.getImageLoader().displayImage(info.getCoverImageUrl(), view.getCoverImage(), PublicConstant.displayImageOptions);
        view.getImageCount().setText(String.valueOf(info.getImageCount()));
        view.getColorCount().setText(String.valueOf(info.getColorCount()));

        // Each count label hides at 0. For example, 0 images and 3 colours shows only the colour
        // label, while the container stays visible.
        view.getImageCount().setVisibility(info.getImageCount() > 0 ? View.VISIBLE : View.GONE);
        view.getColorCount().setVisibility(info.getColorCount() > 0 ? View.VISIBLE : View.GONE);
        // 只要有一个不为0就显示
        view.getImageAndColorCountContainer().setVisibility(info.getImageCount() > 0 || info.getColorCount() > 0 ? View.VISIBLE : View.GONE);
        view.getImageAndColorCountContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A container click with no images does nothing, even though colours alone can
                // make the container visible.
                if (info.getImageCount() > 0) {
                    EventUtils.send(getActivity(), new ModelImagesDetailEvent(info.getModelId()));
                    StatisticsUtil.onEvent(view.getContext(), "车型页封面图数字点击");
                }
            }
        });

        view.getFactory().setText(info.getFactory());

        // Each listener captures info, and a later bind replaces it with one for the new model.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getImageCount() > 0) {
                    EventUtils.send(getActivity(), new ModelImagesDetailEvent(info.getModelId()));
                    StatisticsUtil.onEvent(view.getContext(), "车型页封面图点击");
                }
            }
        });
    }

}

/*
 * Starts a share of the current model. It logs a tap event and builds a string map of the serial
 * and model ids, page type, combined name and guide price range. It then picks an image style by
 * package and hands everything to the share manager with a callback that reports the result.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.view.View;

import cn.callalin.android.share.ShareManager;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {

    final ModelBottomPresenter presenter;
    final ModelBasicInfo model;

    ShareClickListener(ModelBottomPresenter presenter, ModelBasicInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(presenter.getActivity(), "车型点击分享");

        Map<String, String> map = new HashMap<>();
        map.put("serialId", String.valueOf(model.getSerialId()));
        map.put("carId", String.valueOf(model.getModelId()));
        map.put("page", "car");
        // The serial and model names are joined with no separator.
        map.put("serialName", model.getSerialName() + model.getModelName());
        map.put("guidePrice", Utils.formatPrice(Float.valueOf(model.getMinGuidePrice()),
                Float.valueOf(model.getMaxGuidePrice())));
        String imgStyle = "qichebaojia-serial";
        // Packages other than the one this check detects keep the default style.
        if (PublicConstant.isPackageZhangben()) {
            imgStyle = "qichebaojiazhijia";
        }
        ShareManager.getInstance().share(imgStyle, map, new ShareCallback(this), null, null, true);
    }

}

/*
 * Shows the score section for non-electric cars only. For electric cars bind records the flag and
 * leaves every view untouched.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.model.ModelsOilConsumptionModel;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionDetailView;

public class ModelsOilConsumptionDetailPresenter extends BasePresenter<ModelsOilConsumptionDetailView, ModelsOilConsumptionModel> {
    private boolean isElectric;

    public ModelsOilConsumptionDetailPresenter(ModelsOilConsumptionDetailView view) {
        super(view);
    }

    @Override
    public void bind(ModelsOilConsumptionModel model) {
        CarFuelDetailResultEntity carFuelDetailResultEntity = model.getCarFuelDetailResultEntity();
        // The entity and its detail are read without null checks, so a model whose entity or
        // detail is null throws here.
        isElectric = carFuelDetailResultEntity.getDetail().getIsElectric();
        if (!isElectric) {
            view.getLlYouHaoXiangQing().setVisibility(View.VISIBLE);
            // The score entity is converted to a fastjson JSONObject because that is the type
            // setData is given.
            view.getYouHaoScoreView().setData((JSONObject) JSON.toJSON(carFuelDetailResultEntity.getScope()));
            // The count is read back from the score view after setData has been given the data, so
            // this line stays after it. A count of 12 shows "(12人)".
            view.getTvUserCount().setText("(" + view.getYouHaoScoreView().getAllCount() + "人)");
        }
    }

    // getter
    // ====================================

    public ModelsOilConsumptionDetailView getView() {
        return view;
    }
}

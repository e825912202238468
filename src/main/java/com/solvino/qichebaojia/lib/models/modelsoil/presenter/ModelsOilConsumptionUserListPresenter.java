/*
 * Fills the latest-users list section. Titles and unit labels are chosen by the car's isElectric
 * flag through SerialOilConsumptionFragment helpers, and the user list from the same result entity
 * goes to a new adapter.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.presenter;

import com.solvino.qichebaojia.lib.api.data.CarFuelUserEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.adapter.UserOilConsumptionAdapter;
import com.solvino.qichebaojia.lib.models.modelsoil.model.ModelsOilConsumptionModel;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionUserListView;
import com.solvino.qichebaojia.lib.serials.SerialOilConsumptionFragment;

import java.util.List;

public class ModelsOilConsumptionUserListPresenter extends BasePresenter<ModelsOilConsumptionUserListView, ModelsOilConsumptionModel> {
    private boolean isElectric;

    public ModelsOilConsumptionUserListPresenter(ModelsOilConsumptionUserListView view) {
        super(view);
    }

    @Override
    public void bind(ModelsOilConsumptionModel model) {
        // Entity and detail are read without null checks, as in the other presenters of this
        // model.
        isElectric = model.getCarFuelDetailResultEntity().getDetail().getIsElectric();
        List<CarFuelUserEntity> userList = model.getCarFuelDetailResultEntity().getUserList();
        view.getTvUserListTitle().setText("最新车友" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric));
        view.getTvUserListTitleUnit().setText("(" + SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric) + ")");
        view.getTvYouDianHao2().setText(SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric));
        // A fresh adapter is built on every bind and replaces the one already on the list.
        UserOilConsumptionAdapter userOilConsumptionAdapter = new UserOilConsumptionAdapter(getActivity());
        userOilConsumptionAdapter.setData(userList);
        // The adapter gets the same electric flag the headings were built with, so list and titles
        // use one mode.
        userOilConsumptionAdapter.setElectric(isElectric);
        view.getLvUserList().setAdapter(userOilConsumptionAdapter);
    }

    // getter
    // ====================================

    public ModelsOilConsumptionUserListView getView() {
        return view;
    }
}

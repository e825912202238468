/*
 * Fills the detail dialog's list of car models for one series. bind requires a model whose data
 * holds a non-empty car list. It then builds a new SelectCarResultDetailAdapter with the current
 * order and turns each car entity into a SerialModel. Finally it attaches the adapter to the
 * ListView and applies the pkIds to set each model's inPk flag. setOrder must come before bind for
 * the order to reach the rows.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.api.data.SelectCarSerialDetailEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.selectcar.adapter.SelectCarResultDetailAdapter;
import com.solvino.qichebaojia.lib.selectcar.model.SelectCarSerialDetailModel;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCarDetailDialogPresenter extends BasePresenter<ListView, SelectCarSerialDetailModel> {

    /**
     * Replaced by a new instance on each bind that passes the checks; otherwise it keeps its
     * earlier value, which may be null.
     */
    SelectCarResultDetailAdapter adapter;

    private int order = 0;

    public SelectCarDetailDialogPresenter(ListView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
    }

    @Override
    public void bind(SelectCarSerialDetailModel model) {
        // When any part is null or the car list is empty, the ListView keeps whatever adapter it
        // already had.
        if (model != null && model.getData() != null && !CollectionUtils.isEmpty(model.getData().getCarList())) {
            internalBind(model.getData());
            view.setAdapter(adapter);
            // Applied after setAdapter, when the data is already loaded, so notifyPks can walk it
            // and refresh the attached list.
            adapter.setPkIds(model.getPkIds());
        }
    }

    private void internalBind(SelectCarSerialDetailEntity entity) {
        adapter = new SelectCarResultDetailAdapter(getActivity());
        adapter.setOrder(order);
        adapter.setData(adaptToSerialModel(entity));
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public SelectCarResultDetailAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SelectCarResultDetailAdapter adapter) {
        this.adapter = adapter;
    }

    private List<SerialModel> adaptToSerialModel(SelectCarSerialDetailEntity entity) {
        if (entity == null || CollectionUtils.isEmpty(entity.getCarList())) {
            // An empty list rather than null means the adapter always receives a usable list.
            return Collections.emptyList();
        }

        List<CarGroupBySerialEntity.CarEntity> carList = entity.getCarList();
        List<SerialModel> list = new ArrayList<SerialModel>(carList.size());

        // Falls back to 0 and an empty name when the entity has no series info. Every row gets the
        // same series fields.
        int serialId = 0;
        String serialName = "";
        SelectCarSerialDetailEntity.SerialInfoEntity serial = entity.getSerial();
        if (serial != null) {
            serialId = serial.getSerialId();
            serialName = serial.getSerialName();
        }

        for (CarGroupBySerialEntity.CarEntity carEntity : carList) {
            SerialModel m = new SerialModel();
            m.setCanPk(carEntity.isHasPK());
            // valueOf turns the raw display status into a ModelDisplayStatus; what happens with an
            // unknown code depends on that class.
            m.setDisplayStatus(ModelDisplayStatus.valueOf(carEntity.getDisplayStatus()));
            m.setGuidePrice(carEntity.getGuidePrice());
            m.setMinPrice(carEntity.getMinPrice());
            m.setModelId(carEntity.getCarId());
            // Shown name is the year, the 款 marker and a space, then the car name.
            m.setModelName(carEntity.getYear() + "款 " + carEntity.getCarName());
            m.setNewCar(carEntity.isHasNewCar());
            m.setParallelImport(carEntity.isHasParallelImport());
            m.setNewEnergyCar(carEntity.isHasNewEnergy());
            m.setSerialId(serialId);
            m.setSerialName(serialName);
            m.setTaxCutCar(carEntity.isHasTaxCuts());
            m.setTransmission(carEntity.getShortInfo());
            m.setPopularity(carEntity.getAttention());
            m.setYear(carEntity.getYear());
            list.add(m);
        }

        return list;
    }
}

/*
 * Backs the filtered-result list of car series by reusing each inflated bj__xc_result_item row. On
 * every getView call it builds a new FilteredSeirlPresenter over the row, hands it the adapter's
 * order and binds the entity at that position.
 */
package com.solvino.qichebaojia.lib.selectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.selectcar.presenter.FilteredSeirlPresenter;
import com.solvino.qichebaojia.lib.selectcar.view.FilteredSerialView;

public class SelectCarResultAdapter extends BaseListAdapter<CarGroupBySerialEntity> {

    /**
     * Order value handed to each row presenter at bind time; rows already shown keep the value
     * they were bound with until they are drawn again.
     */
    private int order = 0;

    public SelectCarResultAdapter(Context context) {
        super(context);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__xc_result_item, parent, false);
        }
        CarGroupBySerialEntity entity = getItem(position);
        FilteredSeirlPresenter presenter = new FilteredSeirlPresenter((FilteredSerialView) convertView);
        presenter.setOrder(order);
        presenter.bind(entity);
        return convertView;
    }
}

/*
 * Lists the car models of one series, one SerialModelView per row, each filled by a new
 * SelectSerialModelPresenter that gets the adapter's order. A set of ids (pkIds) is kept beside
 * the data and matched against each model id to set that model's inPk flag before the list
 * refreshes.
 */
package com.solvino.qichebaojia.lib.selectcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.selectcar.presenter.SelectSerialModelPresenter;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialModelView;

import java.util.Set;

public class SelectCarResultDetailAdapter extends BaseListAdapter<SerialModel> {

    private int order = 0;

    private Set<Integer> pkIds;

    public SelectCarResultDetailAdapter(Context context) {
        super(context);
    }

    public Set<Integer> getPkIds() {
        return pkIds;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPkIds(Set<Integer> pkIds) {
        this.pkIds = pkIds;
        notifyPks();
    }

    /**
     * Walks the current data and sets inPk to whether the set holds that model id, then refreshes.
     * A null set changes nothing and skips the refresh. setPkIds runs this at once, so the data
     * must already be in place for every row to get its flag.
     */
    public void notifyPks() {
        if (pkIds != null) {
            for (SerialModel m : getData()) {
                m.setInPk(pkIds.contains(m.getModelId()));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SerialModelView(parent.getContext());
        }
        SelectSerialModelPresenter presenter = new SelectSerialModelPresenter((SerialModelView) convertView);
        presenter.setOrder(order);
        presenter.bind(getItem(position));
        return convertView;
    }


}

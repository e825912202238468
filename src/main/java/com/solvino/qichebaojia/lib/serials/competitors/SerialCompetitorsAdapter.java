/*
 * Adapts a list of CompeteSerial items to ListView rows, creating a SerialCompetitorItemView only
 * when no recycled row is given and binding each item through a fresh
 * SerialCompetitorItemPresenter.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.base.adapter.BaseListAdapter;

import java.util.List;

public class SerialCompetitorsAdapter extends BaseListAdapter<CompeteSerial> {

    public SerialCompetitorsAdapter(List<CompeteSerial> dataList) {
        super(dataList);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = new SerialCompetitorItemView(parent.getContext());
        }
        // The cast assumes every recycled row passed in came from this adapter.
        new SerialCompetitorItemPresenter((SerialCompetitorItemView) itemView).bind(getItem(position));
        return itemView;
    }
}

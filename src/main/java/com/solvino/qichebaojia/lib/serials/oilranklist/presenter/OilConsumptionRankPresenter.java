/*
 * Drives the ranking list: preBind takes the list from the view and wires its scroll and click
 * listeners, and bind fills it with a new adapter for each model. bind and getScroll use the list
 * fetched in preBind, so preBind must run first.
 */
package com.solvino.qichebaojia.lib.serials.oilranklist.presenter;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.api.data.SerialFuelEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.adapter.YouDianHaoPaiHangAdapter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.serials.oilranklist.model.SerialFuelModel;
import com.solvino.qichebaojia.lib.serials.oilranklist.view.OilConsumptionRankView;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.solvino.qichebaojia.lib.widget.observerscrollview.Scrollable;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Presenter - 排行榜
 */
public class OilConsumptionRankPresenter extends BasePresenter<OilConsumptionRankView, SerialFuelModel> {

    ListViewSimple scroll;

    private int serialId;

    public OilConsumptionRankPresenter(OilConsumptionRankView view, int serialId) {
        super(view);
        this.serialId = serialId;
    }

    @Override
    public void preBind() {
        super.preBind();

        scroll = view.getScroll();
        // The image loader pauses while the list scrolls and while it flings.
        scroll.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        scroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reacts only when an adapter is set and the position is not negative; the tapped
                // entry's serial id and electric flag are passed to the serial page launch.
                if (scroll.getAdapter() != null && i >= 0 && i <= scroll.getAdapter().getCount()) {
                    SerialFuelEntity entity = (SerialFuelEntity) scroll.getAdapter().getItem(i);
                    SerialMainActivity.launch(getActivity(), entity.getSerialId(), false, 5, entity.isElectric());
                }
            }
        });
    }

    @Override
    public void bind(SerialFuelModel model) {
        scroll.setVisibility(View.VISIBLE);
        YouDianHaoPaiHangAdapter adapter = new YouDianHaoPaiHangAdapter(getActivity(), serialId);
        adapter.setData(model.getSerialFuelEntities());
        scroll.setAdapter(adapter);
        // Marks the list as having no more pages, since the whole ranking comes in one request.
        scroll.noMore();
    }

    public Scrollable getScroll() {
        return scroll;
    }
}

/*
 * Shows the competitor series list for a series id passed in through its arguments. The adapter
 * starts with no data in afterViews; onInitData asks CompetitorService for the list with a
 * CompetitorsCallback tied to the LoadView, and on success the callback hands the list to
 * bindData, which replaces the adapter data and refreshes the ListView. A refresh from the
 * LoadView simply runs onInitData again.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import android.os.Bundle;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.LoadViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;

import java.util.List;

public class SerialCompetitorsFragment extends McbdBaseFragment {

    private static final String EXTRA_SERIAL_ID = "_serial_id";

    private ListView listView;
    private LoadView loadView;
    private SerialCompetitorsAdapter adapter;

    private int serialId;

    /**
     * Use this factory so the series id travels in the arguments bundle; initExtras reads it under
     * the same key and falls back to 0.
     */
    public static SerialCompetitorsFragment from(int serialId) {
        SerialCompetitorsFragment fragment = new SerialCompetitorsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SERIAL_ID, serialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        if (bundle != null) {
            serialId = bundle.getInt(EXTRA_SERIAL_ID, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_compete_serial_list_activity;
    }

    @Override
    public void initViews() {
        listView = findCastedViewById(R.id.list_view);
        loadView = findCastedViewById(R.id.load_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onInitData();
            }
        });
    }

    @Override
    public void afterViews() {
        adapter = new SerialCompetitorsAdapter(null);
        listView.setAdapter(adapter);
    }

    @Override
    public void onInitData() {
        CompetitorService service = new CompetitorService();
        service.loadSerialCompetitors(serialId, new CompetitorsCallback(this, loadView));
    }

    /**
     * Relies on adapter having been created in afterViews before any successful load arrives.
     */
    private void bindData(List<CompeteSerial> competeSerials) {
        adapter.setData(competeSerials);
        adapter.notifyDataSetChanged();
    }

    /**
     * As a static nested class it holds no implicit reference to the fragment; it hands the
     * fragment to its base class and reaches it through get().
     */
    private static class CompetitorsCallback extends LoadViewCallback<SerialCompetitorsFragment, List<CompeteSerial>> {

        public CompetitorsCallback(SerialCompetitorsFragment fragment, LoadView loadView) {
            super(fragment, loadView);
        }

        @Override
        public void onSuccess(List<CompeteSerial> competeSerials) {
            // The base class's onSuccess runs first, then the rows are bound.
            super.onSuccess(competeSerials);
            get().bindData(competeSerials);
        }
    }

    @Override
    public String getStatName() {
        return "竞争车系列表";
    }
}

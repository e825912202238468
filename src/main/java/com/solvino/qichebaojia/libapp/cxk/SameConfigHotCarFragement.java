/*
 * Shows up to three hot car series that share one configuration highlight, inside a block that
 * stays hidden until data arrives. newInstance stores a HighlightResultEntity in the arguments.
 * onViewCreated reads it back and, when present, loadData requests the series for its first and
 * second category ids through ApiExecutor. A non-empty result is kept in full and its first three
 * items are shown; a network or server failure hides the block. Tapping an item opens that series,
 * and the more label passes the entity and the full list to HasConfigHotCarActivity.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PropertyGetHasHighlightsSerialsApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.ConfigHotCarEntity;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.solvino.qichebaojia.lib.chexingku.HasConfigHotCarActivity;
import com.solvino.qichebaojia.lib.chexingku.adapter.ConfigHotCarAdapter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;

import java.io.Serializable;
import java.util.List;

public class SameConfigHotCarFragement extends CallalinFragment {

    private LinearLayout llSameConfigHotCar;
    private LinearLayoutHAverageWListView lvSameConfigHotCar;
    private TextView tvMore;
    HighlightResultEntity highlightResultEntity;
    ConfigHotCarAdapter configHotCarAdapter;
    /**
     * The full list from the last non-empty load, kept untrimmed for the more screen; it is null
     * until such a load.
     */
    List<ConfigHotCarEntity> configHotCarEntities;

    private View contentView;


    /**
     * An empty public constructor lets the system recreate the fragment; the data travels in the
     * arguments set by newInstance.
     */
    public SameConfigHotCarFragement() {
    }


    public static SameConfigHotCarFragement newInstance(HighlightResultEntity highlightResultEntity){
        Bundle bundle = new Bundle();
        bundle.putSerializable("highlightResultEntity", highlightResultEntity);
        SameConfigHotCarFragement fragement = new SameConfigHotCarFragement();
        fragement.setArguments(bundle);
        return fragement;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                R.style.BjAppTheme)).inflate(R.layout.bj__lib_same_config_hot_car_fragment, container, false);
        llSameConfigHotCar = (LinearLayout) contentView.findViewById(R.id.llSameConfigHotCar);
        // Hidden from the start, so nothing shows until a non-empty load makes the block visible.
        llSameConfigHotCar.setVisibility(View.GONE);
        lvSameConfigHotCar = (LinearLayoutHAverageWListView) contentView.findViewById(R.id.lvSameConfigHotCar);
        lvSameConfigHotCar.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView parent, View view, int position, Object data) {

                // position indexes the adapter's trimmed list of at most three items, which
                // matches what is on screen.
                ConfigHotCarEntity item = configHotCarAdapter.getItem(position);

                SerialMainActivity.launch(getActivity(), item.getSerialId());
            }
        });
        tvMore = (TextView) contentView.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HasConfigHotCarActivity.class);
                intent.putExtra("highlightResultEntity", highlightResultEntity);
                intent.putExtra("hideConfigTitle", true);
                // Null if no non-empty load has happened yet; the cast lets the whole list go as
                // one Serializable extra.
                intent.putExtra("configHotCarEntities", ((Serializable) configHotCarEntities));
                startActivity(intent);
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("highlightResultEntity")) {
                highlightResultEntity = (HighlightResultEntity) bundle.getSerializable("highlightResultEntity");
            }
        }
        // Without an entity there are no category ids to query, so nothing loads and the block
        // stays hidden.
        if (highlightResultEntity != null) {
            loadData();
        }
    }


    void loadData() {
        // The context is bound to this fragment. request builds the query from the highlight's two
        // category ids, and the callbacks below pass the result or the failure on to the UI
        // helpers.
        ApiExecutor.execute(new McbdBaseApiContext<SameConfigHotCarFragement, PageModel<ConfigHotCarEntity>>(this) {


            @Override
            public PageModel<ConfigHotCarEntity> request() throws Exception {
                PropertyGetHasHighlightsSerialsApi api = new PropertyGetHasHighlightsSerialsApi();
                api.setFirstCategoryId(highlightResultEntity.getFirstCategoryId());
                api.setSecondCategoryId(highlightResultEntity.getSecondCategoryId());
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<ConfigHotCarEntity> pageModel) {
                loadDataUi(pageModel.getPaging(), pageModel.getData());
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                netErrorUi(error);
            }

            // Like onNetError, this runs the base handling first and then hides the block; the
            // message is not shown.
            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                netErrorUi(message);
            }
        });
    }

    void loadDataUi(Paging paging, List<ConfigHotCarEntity> list) {
        // A null or empty result leaves the previous list and display as they were.
        if (!CollectionUtils.isEmpty(list)) {
            this.configHotCarEntities = list;
            attachData(list);
        }
    }

    public void attachData(List<ConfigHotCarEntity> list) {
        if (!CollectionUtils.isEmpty(list)) {
            llSameConfigHotCar.setVisibility(View.VISIBLE);
            // The list is trimmed only for display, while configHotCarEntities keeps the full
            // list. With 5 items, subList(0, 3) shows items 0 to 2; with 2 items, the list is
            // shown as it is.
            if (list.size() >= 3) {
                list = list.subList(0, 3);
            }
            // The first load creates and attaches the adapter. Later loads reuse it and notify it
            // of the new data.
            if (configHotCarAdapter == null) {
                configHotCarAdapter = new ConfigHotCarAdapter(getContext());
                configHotCarAdapter.setData(list);
                lvSameConfigHotCar.setAdapter(configHotCarAdapter);
            } else {
                configHotCarAdapter.setData(list);
                configHotCarAdapter.notifyDataSetChanged();
            }
        }

    }

    void netErrorUi(String tip) {
        llSameConfigHotCar.setVisibility(View.GONE);
    }

    @Override
    public String getStatName() {
        return "同配置热门车";
    }
}

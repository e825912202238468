/*
 * Opens the car selection chain by listing model specs; tapping one opens SelectBrandActivity with
 * the chosen spec. initData has SelectCarPresenter load the specs, onModelSpecsLoaded fills
 * SpecAdapter, and the error callbacks set the load view state. When the brand screen returns OK,
 * this screen adds the chosen spec to the extras it returned and finishes with them, so the caller
 * gets every pick from the chain in one result.
 */
package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.presenter.SelectCarPresenter;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.List;

public class SelectModelSpecActivity extends ParallelImportBaseActivity implements AdapterView.OnItemClickListener, SelectCarView {
    /**
     * Same value (1000) as the request code SelectBrandActivity.start uses, which is the code
     * onActivityResult checks for.
     */
    private static final int REQUEST_CODE_SELECT_TYPE = 1000;

    private ListView mList;
    private SpecAdapter adapter;
    private SelectCarPresenter presenter;

    /**
     * Set on each tap before the brand screen opens, so it is available when that screen's result
     * arrives.
     */
    private ModelSpecEntity modelSpec;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__collector_list_activity;
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择车规");
        mList = (ListView) findViewById(R.id.list);
        adapter = new SpecAdapter(this, Collections.<ModelSpecEntity>emptyList());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        presenter = new SelectCarPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadModelSpecs();
    }

    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // No range check is made; the list adds no header or footer, so each position maps to a
        // spec.
        modelSpec = adapter.getSpec(position);
        SelectBrandActivity.start(SelectModelSpecActivity.this, modelSpec);
    }

    @Override
    public void onModelSpecsLoaded(List<ModelSpecEntity> data) {
        // A null or empty list shows the no-data state; the adapter is updated in both cases.
        getLoadView().setStatus(CollectionUtils.isEmpty(data) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        adapter.setDataList(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onModelSpecsError(int errorCode, String errorMessage) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onModelSpecsNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    /**
     * Callbacks for brand groups, series and models are empty here; only the spec callbacks are
     * used.
     */
    @Override
    public void onBrandGroupsLoaded(List<BrandGroupEntity> data) {
    }

    @Override
    public void onBrandGroupsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onBrandGroupsNoNetwork(String message) {
    }

    @Override
    public void onSerialsLoaded(List<SerialEntity> data) {
    }

    @Override
    public void onSerialsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onSerialsNoNetwork(String message) {
    }

    @Override
    public void onModelsLoaded(List<ModelEntity> data) {
    }

    @Override
    public void onModelsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onModelsNoNetwork(String message) {
    }

    private static class ViewHolder {
        int position;
        TextView title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results leave this screen open so another spec can be picked.
        if (requestCode == REQUEST_CODE_SELECT_TYPE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            // The chain's extras are copied first, and then selected_model_spec is set, replacing
            // any value from the chain with the spec chosen here.
            if (data != null) {
                intent.putExtras(data);
            }
            if (modelSpec != null) {
                intent.putExtra("selected_model_spec", modelSpec);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public class SpecAdapter extends BaseListAdapter<ModelSpecEntity> {

        private Context context;

        @Override
        public Object getItem(int i) {
            return getSpec(i);
        }

        public SpecAdapter(Context context, List<ModelSpecEntity> mList) {
            super(mList);
            this.context = context;
        }

        @Override
        public View getItemView(ModelSpecEntity item, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // The item layout's root must be a TextView for this cast, and the holder is
                // stored in its tag for recycling.
                TextView titleTV = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.piv__collector_string_list_item, parent, false);
                holder.title = titleTV;
                titleTV.setTag(holder);
                convertView = titleTV;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.position = position;

            // Each row shows only the spec's modelSpec text.
            holder.title.setText(item.modelSpec);

            return convertView;
        }

        public ModelSpecEntity getSpec(int position) {
            return mList.get(position);
        }
    }
}

/*
 * Shows the models of one series under one model spec and returns the user's choice to the caller.
 * initViews builds the list, a footer with a custom-entry button, and a SelectCarPresenter.
 * initData asks the presenter for models using the spec type and the series id from the extras,
 * and onModelsLoaded fills the adapter. Tapping a model returns it as "selected_model", while
 * typing a name in the input dialog returns "selected_model_name" instead, so a caller has to
 * check for either extra.
 */
package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.presenter.SelectCarPresenter;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;
import cn.callalin.android.parallelvehicle.widget.collector.InputDialog;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.List;

public class SelectModelActivity extends ParallelImportBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SelectCarView, InputDialog.InputCallback {
    /**
     * Request code used by start; this screen does not override onActivityResult itself.
     */
    private static final int REQUEST_CODE_SELECT_TYPE = 1000;

    private ModelSpecEntity modelSpec;
    /**
     * Supplies the id for loading models and the prefix for a typed model name.
     */
    private SerialEntity serial;

    private ListView listView;
    private TextView customButton;

    private ModelAdapter adapter;
    private SelectCarPresenter presenter;

    public static final void start(Activity activity, ModelSpecEntity modelSpec, SerialEntity serial) {
        Intent intent = new Intent(activity, SelectModelActivity.class);
        intent.putExtra("selected_model_spec", modelSpec);
        intent.putExtra("selected_serial", serial);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_TYPE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_single_list;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        modelSpec = (ModelSpecEntity) bundle.getSerializable("selected_model_spec");
        serial = (SerialEntity) bundle.getSerializable("selected_serial");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择车型");
        listView = findViewById(R.id.list_single_list);
        View footerView = LayoutInflater.from(this).inflate(R.layout.piv__collector_string_list_footer, listView, false);
        customButton = footerView.findViewById(R.id.tv_collector_string_list_custom);
        customButton.setOnClickListener(this);
        // The footer is added as not selectable, so it does not act as a list item; its button
        // handles its own clicks.
        listView.addFooterView(footerView, null, false);
        // Starts empty so the list can be shown before the models arrive.
        adapter = new ModelAdapter(this, Collections.<ModelEntity>emptyList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        presenter = new SelectCarPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    protected void initData() {
        // Needs both modelSpec and serial from the extras; neither is checked for null here.
        presenter.loadModels(modelSpec.modelSpecType, serial.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The footer sits at position getCount(), so this range excludes it. With three models,
        // positions 0 to 2 return a model and position 3 does nothing.
        if (position >= 0 && position < adapter.getCount()) {
            ModelEntity model = adapter.getModel(position);
            Intent intent = new Intent();
            intent.putExtra("selected_model", model);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_collector_string_list_custom) {
            // Opens a text dialog for a model name that is not in the list; the entered text comes
            // back through onInput.
            InputDialog
                    .newInstance("车型", "请输入车型名称", 0, 50, 0)
                    .setCallback(this)
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onInput(String inputString) {
        Intent intent = new Intent();
        // The series name is followed by a space, so series "S1" and input "Custom" give "S1
        // Custom". With no series, only the input is sent.
        intent.putExtra("selected_model_name",
                (serial != null ? (serial.getName() + " ") : "") + inputString);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Callbacks for specs, brand groups and series are empty here; only the model callbacks are
     * used.
     */
    @Override
    public void onModelSpecsLoaded(List<ModelSpecEntity> data) {
    }

    @Override
    public void onModelSpecsError(int errorCode, String errorMessage) {
    }

    @Override
    public void onModelSpecsNoNetwork(String message) {
    }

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
        // HAS_DATA is set even for an empty result, unlike the brand and spec screens, which show
        // NO_DATA in that case.
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        adapter.setDataList(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onModelsError(int errorCode, String errorMessage) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onModelsNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    /**
     * Keeps the row's TextView on the recycled view through its tag.
     */
    private static class ViewHolder {
        TextView title;
    }

    private static class ModelAdapter extends BaseListAdapter<ModelEntity> {
        private Context context;

        public ModelAdapter(Context context, List<ModelEntity> mList) {
            super(mList);
            this.context = context;
        }

        @Override
        public View getItemView(ModelEntity item, int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no view to recycle. The layout's root must be a
            // TextView for the cast to work.
            if (convertView == null) {
                holder = new ViewHolder();
                TextView titleTV = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.piv__select_car_model_list_item, parent, false);
                holder.title = titleTV;
                titleTV.setTag(holder);
                convertView = titleTV;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(item.name);

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        public ModelEntity getModel(int position) {
            // Reads the adapter's list directly, so position must be within 0 to getCount()-1.
            return mList.get(position);
        }
    }
}

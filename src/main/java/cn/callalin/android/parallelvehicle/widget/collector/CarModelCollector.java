package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.SelectModelSpecActivity;

/**
 * A form cell for the wanted car: fixed to a given name, or (when selectable) picked through the
 * car picker (spec, brand, series, model), which returns the series and the model or a typed name.
 */
public class CarModelCollector extends CollectorItem {
    private boolean selectable = true;
    private boolean showArrow = true;
    private int columnCount;
    private int rowCount;
    private String modelName;
    private SerialEntity selectedSeries;
    private ModelEntity selectedModel;
    private BrandEntity selectedBrand;
    private ModelSpecEntity selectedModelSpec;
    private String customModelName;
    private String hint;

    public CarModelCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    public CarModelCollector setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public CarModelCollector setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public CarModelCollector setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public CarModelCollector setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public CarModelCollector setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public CarModelCollector setEditable(boolean editable) {
        return setSelectable(editable);
    }

    public boolean isEditable() {
        return selectable;
    }

    public BrandEntity getBrand() {
        return selectedBrand;
    }

    public SerialEntity getSerial() {
        return selectedSeries;
    }

    public ModelEntity getModel() {
        return selectedModel;
    }

    public ModelSpecEntity getModelSpec() {
        return selectedModelSpec;
    }

    /** A model typed in by hand (none picked from the list). */
    public String getModelName() {
        return customModelName;
    }

    @Override
    public void clearValue() {
        modelName = customModelName = null;
        selectedBrand = null;
        selectedSeries = null;
        selectedModel = null;
        selectedModelSpec = null;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public SerialEntity getSelectedSeries() {
        return selectedSeries;
    }

    public ModelEntity getSelectedModel() {
        return selectedModel;
    }

    @Override
    public String getDisplayText() {
        return modelName;
    }

    @Override
    protected void bindCellView(View cellView) {
        super.bindCellView(cellView);
        ((TextView) cellView.findViewById(R.id.tv_collector_value)).setHint(hint);
        cellView.findViewById(R.id.iv_collector_arrow).setVisibility(selectable && showArrow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCellClicked() {
        if (selectable) {
            launchIntent(new Intent(mContext, SelectModelSpecActivity.class));
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        selectedSeries = (SerialEntity) data.getSerializableExtra("selected_serial");
        selectedModel = (ModelEntity) data.getSerializableExtra("selected_model");
        selectedBrand = (BrandEntity) data.getSerializableExtra("selected_brand");
        selectedModelSpec = (ModelSpecEntity) data.getSerializableExtra("selected_model_spec");
        customModelName = selectedModel == null ? data.getStringExtra("selected_model_name") : null;
        if (selectedModel != null) {
            modelName = selectedSeries != null ? selectedSeries.getName() + " " + selectedModel.name : selectedModel.name;
        } else if (data.hasExtra("selected_model_name")) {
            modelName = data.getStringExtra("selected_model_name");
        } else if (selectedSeries != null) {
            modelName = selectedSeries.getName();
        }
        notifyItemChanged();
    }
}

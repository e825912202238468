package cn.callalin.rendavik.android.ui.sellcar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.callalin.android.optimus.lib.collector.Collector;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

/** Picks a car model (brand, series, model and year) in the app's car picker. */
public class CarSelectItem extends Collector {
    private boolean showHistory = true;
    private Integer brandId;
    private String brandName;
    private Integer serialId;
    private String serialName;
    private Integer modelId;
    private String modelName;
    private Integer year;
    private String imageUrl;

    public CarSelectItem(Activity activity, int layoutResId, String label, FragmentManager fragmentManager) {
        super(activity, layoutResId, label, fragmentManager);
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    @Override
    public boolean hasValue() {
        return modelId != null && modelId > 0;
    }

    @Override
    public String getDisplayText() {
        if (!hasValue()) {
            return null;
        }
        return TextUtils.isEmpty(serialName) ? modelName : serialName + " " + modelName;
    }

    @Override
    public void onCellClicked() {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.callalin.android.select.car.library.ApSelectCarBrandActivity");
        intent.putExtras(new ApSelectCarParametersBuilder().withSelectDepth(ApSelectCarParametersBuilder.SelectDepth.MODEL).getBundle());
        startActivityForResult(intent);
    }

    @Override
    protected void onActivityResult(int resultCode, Intent data) {
        ApReturnedResultItem item = data == null ? null : (ApReturnedResultItem) data.getParcelableExtra("returnResult");
        if (resultCode == Activity.RESULT_OK && item != null) {
            brandId = item.getBrandId();
            brandName = item.getBrandName();
            serialId = item.getSerialId();
            serialName = item.getSerialName();
            modelId = item.getModelId();
            modelName = item.getModelName();
            imageUrl = item.getSerialImageUrl();
            try {
                year = TextUtils.isEmpty(item.getYear()) ? null : Integer.valueOf(item.getYear().replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                year = null;
            }
            notifyChanged();
        }
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getSerialId() {
        return serialId;
    }

    public void setSerialId(Integer serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public Integer getYear() {
        return year;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.SelectMultiBrandActivity;

import java.util.ArrayList;
import java.util.List;

/** A form cell for the main brands, picked on SelectMultiBrandActivity; shows their names. */
public class BrandCollector extends CollectorItem {
    private ArrayList<BrandEntity> selectedBrands = new ArrayList<BrandEntity>();
    private String brandHint;

    public BrandCollector(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    public BrandCollector setBrandHint(String brandHint) {
        this.brandHint = brandHint;
        return this;
    }

    public void setSelectedBrandIds(List<BrandEntity> brands) {
        selectedBrands = brands != null ? new ArrayList<BrandEntity>(brands) : new ArrayList<BrandEntity>();
    }

    public List<BrandEntity> getSelectedBrands() {
        return selectedBrands;
    }

    @Override
    public String getDisplayText() {
        StringBuilder names = new StringBuilder();
        for (BrandEntity brand : selectedBrands) {
            if (brand != null) {
                names.append(names.length() > 0 ? "、" : "").append(brand.getName());
            }
        }
        return names.toString();
    }

    @Override
    protected void bindCellView(View cellView) {
        super.bindCellView(cellView);
        ((TextView) cellView.findViewById(R.id.tv_collector_value)).setHint(brandHint);
    }

    @Override
    public void onCellClicked() {
        Intent intent = new Intent(mContext, SelectMultiBrandActivity.class);
        intent.putExtra("selected_multi_brand", selectedBrands);
        launchIntent(intent);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            setSelectedBrandIds((List<BrandEntity>) data.getSerializableExtra("selected_multi_brand"));
            notifyItemChanged();
        }
    }
}

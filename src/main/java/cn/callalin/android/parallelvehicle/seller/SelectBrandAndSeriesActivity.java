/*
 * Lets the user pick a brand and series through SelectCarFragment and returns the choice to the
 * caller. start packs the optional brand list and the current ids into the intent, and readExtras
 * reads them back. initViews hosts the fragment, whose listener puts the chosen ids and names into
 * a RESULT_OK intent and finishes the screen.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandSeriesEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.selectcar.SelectCarFragment;

import java.util.ArrayList;

public class SelectBrandAndSeriesActivity extends ParallelImportBaseActivity {

    private ArrayList<BrandSeriesEntity> data;
    private long selectedBrandSeriesId;
    private long selectedSeriesId;

    /**
     * @param requestCode -1时，不回调结果
     */
    public final static void start(Activity activity,ArrayList<BrandSeriesEntity> data, long selectedBrandSeriesId, long selectedSeriesId, int requestCode) {
        Intent intent = new Intent(activity, SelectBrandAndSeriesActivity.class);
        // The list is added only when it is non-empty, so readExtras gets null for both a null and
        // an empty list.
        if (CollectionUtils.isNotEmpty(data)) {
            intent.putExtra("brand_series_list", data);
        }
        intent.putExtra("selected_brand_series_id", selectedBrandSeriesId);
        intent.putExtra("selected_series_id", selectedSeriesId);
        // With requestCode -1 the screen is started without a result callback, so the caller never
        // receives the selection.
        if (requestCode != -1)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__select_brand_and_series_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        data = (ArrayList<BrandSeriesEntity>) bundle.getSerializable("brand_series_list");
        // Both ids are always put by start; if they are absent, getLong returns 0.
        selectedBrandSeriesId = bundle.getLong("selected_brand_series_id");
        selectedSeriesId = bundle.getLong("selected_series_id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("");
        SelectCarFragment fragment = SelectCarFragment.newInstance(data, selectedBrandSeriesId, selectedSeriesId, new SelectCarFragment.SelectListener() {
            @Override
            public void onSelect(BrandSeriesEntity item, SerialEntity serialEntity) {
                Intent intent = new Intent();
                // A null brand or series leaves its keys out of the result. The brand id uses the
                // same key as the input, so a caller can pass it straight back on the next start.
                if (item != null) {
                    intent.putExtra("selected_brand_series_id", item.getBrandId());
                    intent.putExtra("selected_brand_series_name", item.getBrandName());
                }
                if (serialEntity != null) {
                    intent.putExtra("selected_series_id", serialEntity.getId());
                    intent.putExtra("selected_series_name", serialEntity.getName());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // commitAllowingStateLoss lets the fragment be added even after state has been saved,
        // accepting that the transaction may be lost if the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }
}

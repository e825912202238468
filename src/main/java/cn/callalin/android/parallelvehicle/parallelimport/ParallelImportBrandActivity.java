/*
 * Lists the series of one brand and opens a series screen when one is tapped. The brand arrives as
 * a serializable "brand" extra set by start, is read in readExtras, and its absence is reported
 * through handleIntent. initViews attaches a BrandSerialPresenter to this view, and initData asks
 * it for the brand's series. The presenter answers through the BrandSerialView callbacks at the
 * end of the file, which fill the adapter and set the LoadView status.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.parallelimport.contract.BrandSerialView;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.BrandSerialPresenter;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

public class ParallelImportBrandActivity extends ParallelImportBaseActivity implements BrandSerialView {
    private ListView mListView;
    private BrandSerialAdapter adapter;
    private BrandEntity brand;
    private BrandSerialPresenter presenter;

    /**
     * Does nothing for a null brand. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android will not start an activity from it without a task.
     */
    public static void start(Context context, BrandEntity brand) {
        if (brand != null) {
            Intent intent = new Intent(context, ParallelImportBrandActivity.class);
            intent.putExtra("brand", brand);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_single_list;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Reads the same "brand" key that start writes; the value is null when the extra is
        // missing.
        brand = (BrandEntity) bundle.getSerializable("brand");
    }

    @Override
    protected boolean handleIntent() {
        // initViews and initData call brand methods without a null check, so this is where a
        // missing brand is reported.
        return brand != null;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle(brand.getName());
        mListView = (ListView) findViewById(R.id.list_single_list);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // The adapter starts with null data and is filled later by onSerialListLoaded.
        adapter = new BrandSerialAdapter(this, null);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's items being SerialEntity; a null item is
                // ignored.
                SerialEntity serial = (SerialEntity) parent.getItemAtPosition(position);
                if (serial != null) {
                    ParallelImportSerialActivity.startWithSerialEntity(parent.getContext(), serial);
                }
            }
        });

        // Attaching here gives the presenter a view to call back before initData starts the load.
        presenter = new BrandSerialPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadSerialList(brand.getId());
    }

    /**
     * Retry path: shows the loading state, then repeats the same load.
     */
    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    public String getStatName() {
        return "平行进口车车系列表页";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }

    @Override
    public void onNetworkError(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onSerialListLoaded(List<SerialEntity> attentionSerialList) {
        // The adapter is updated first, then the status is set. A list that CollectionUtils
        // reports empty shows NO_DATA, and anything else shows HAS_DATA; for example, three series
        // give HAS_DATA with three rows.
        adapter.updateData(attentionSerialList);
        getLoadView().setStatus(CollectionUtils.isEmpty(attentionSerialList) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
    }
}

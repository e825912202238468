/*
 * Grid screen of all import brands. initViews sets up the grid and attaches a BrandListPresenter,
 * and initData asks it to load the brands. The presenter reports back through onBrandsLoaded,
 * onLoadError or onLoadNoNetwork, each of which sets the LoadView status, and tapping a brand logs
 * its id and opens ParallelImportBrandActivity.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapter.BrandGridAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportBrandActivity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import util.EventStatistics;
import contract.BrandListView;
import presenter.BrandListPresenter;

import java.util.List;

/**
 * 进口车大全品牌列表页
 */
public class BrandListActivity extends BaseActivity implements BrandListView {

    private GridView gridView;
    private BrandGridAdapter brandAdapter;
    private BrandListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.piv__brand_list_activity;
    }

    /**
     * The screen needs no launch extras, so nothing is read here.
     */
    @Override
    protected void parseExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        setTitle("选择品牌");
        gridView = (GridView) findViewById(R.id.grid_parallel_import_brand_list);
        brandAdapter = new BrandGridAdapter(this, null);
        gridView.setAdapter(brandAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null items are skipped; otherwise the brand id is logged before the brand screen
                // opens.
                BrandEntity brand = (BrandEntity) parent.getItemAtPosition(position);
                if (brand != null) {
                    EventStatistics.onEventWithProperties("全部品牌列表-点击-品牌", new Pair<Object, Object>("double1", brand.getId()));
                    ParallelImportBrandActivity.start(BrandListActivity.this, brand);
                }
            }
        });
        // Attached before initData runs, since initData only forwards the load request to this
        // presenter.
        presenter = new BrandListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadBrands();
    }

    @Override
    protected void onRefresh2() {
        // Called from the load view's refresh action: it shows the loading state again and reloads
        // the brands.
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        // Enables the LoadView, so the grid is wrapped in it and starts in the loading state until
        // a presenter callback changes that.
        return true;
    }

    @Override
    public String getStatName() {
        return "平行进口车品牌列表页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onLoadError(int errorCode, String info) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadNoNetwork(String info) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onBrandsLoaded(List<BrandEntity> brandEntities) {
        // The status is set from the result before the adapter gets the data; an empty list shows
        // NO_DATA.
        getLoadView().setStatus(CollectionUtils.isEmpty(brandEntities) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        brandAdapter.setData(brandEntities);
    }
}

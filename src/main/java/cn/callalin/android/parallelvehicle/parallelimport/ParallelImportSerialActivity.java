/*
 * Lists the parallel-import products of one car series, identified either by a serialized series
 * extra or by series_id and title query parameters in a launch URI. Loading runs in two steps:
 * initData asks the presenter for filter conditions, then onConditionLoaded fills the condition
 * panels and requests products with the current filters and sort. Four filter tabs and a sort menu
 * item open sliding panels inside a mask container. Picking a different value updates the
 * selection field and the tab text, then restarts the two-step load through the pull-to-refresh
 * layout. Load-more requests reuse the same selections, and every result comes back through the
 * presenter callbacks at the end.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportSerialModel;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportArea;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportColor;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductType;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportSerial;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportSerialCondition;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.ParallelImportSerialPresenter;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportSerialView;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectAreaLayout;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectCarLayout;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectColorLayout;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectSortLayout;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportSelectTypeLayout;
import cn.callalin.android.parallelvehicle.widget.ConditionFilterLayout;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 某一种车系下所有平行进口的车型列表页
 *
 */
public class ParallelImportSerialActivity extends ParallelImportBaseActivity
        implements ParallelImportSerialView {

    /**
     * 车系ID
     */
    private long serialId;
    /**
     * 车系
     */
    private ParallelImportSerial serial;
    /**
     * 车系名称
     */
    private String title = "";
    /**
     * 车型选择条件
     */
    private ModelEntity selectedModel = null;
    /**
     * 地区选择条件
     */
    private ParallelImportArea selectedArea = null;
    /**
     * 颜色选择条件
     */
    private ParallelImportColor selectedColor = null;
    /**
     * 产品类型选择筛选条件
     */
    private ParallelImportProductType selectedProductType = null;
    /**
     * 排序方式
     */
    private int sortType = 0;
    private ListView mListView;
    private ParallelImportProductAdapter productAdapter;
    private ParallelImportSerialPresenter presenter;

    /**
     * Tab bar for the four filters. onProductsLoaded makes it visible once products exist, and
     * onPrepareOptionsMenu shows the menu only while it is visible.
     */
    private ConditionFilterLayout filterLayout;
    private View filterDivider;
    /**
     * Overlay holding the car, area, color and type panels. onBackPressed checks its visibility to
     * decide whether Back closes panels instead of leaving, and tapping it closes them.
     */
    private ViewGroup filterMaskContainer;
    private ParallelImportSelectCarLayout carSelectLayout;
    private ParallelImportSelectAreaLayout areaSelectLayout;
    private ParallelImportSelectColorLayout colorSelectLayout;
    private ParallelImportSelectTypeLayout typeSelectLayout;
    /**
     * Found on the activity rather than inside the mask container, but shown and hidden together
     * with the other panels.
     */
    private ParallelImportSelectSortLayout sortSelectLayout;

    /**
     * Pull-to-refresh container; its handler and resetAndRefresh both lead to initData.
     */
    private PtrFrameLayout refreshLayout;
    private LoadMoreView loadMoreView;
    /**
     * Page-level status view for refresh and product-load results, separate from the footer's
     * loadMoreView.
     */
    private LoadView loadView2;

    /**
     * The serial extra is put only when non-null; without it, handleIntent needs a positive
     * series_id from a URI. Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startWithSerial(Context context, ParallelImportSerial serial) {
        Intent intent = new Intent(context, ParallelImportSerialActivity.class);
        if (serial != null) {
            intent.putExtra("serial", serial);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithSerialEntity(Context context, SerialEntity serialEntity) {
        // Copies only id, name and logoUrl into a new series object, which covers the title and
        // the presenter's series ID.
        ParallelImportSerial parallelImportSerial = new ParallelImportSerial();
        parallelImportSerial.id = serialEntity.getId();
        parallelImportSerial.name = serialEntity.getName();
        parallelImportSerial.logoUrl = serialEntity.getLogoUrl();
        startWithSerial(context, parallelImportSerial);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_serial_activity;
    }

    @Override
    protected void readExtras(Bundle intentExtras) {
        // Stays null when no serial extra was sent, as happens for URI launches.
        serial = (ParallelImportSerial) intentExtras.getSerializable("serial");
    }

    @Override
    public void handleUri(Uri uri) {
        if (uri != null) {
            serialId = NumberUtils.parseLong(uri.getQueryParameter("series_id"), serialId);
            // Uri.getQueryParameter returns null when the URI has no title parameter.
            title = uri.getQueryParameter("title");
        }
    }

    @Override
    protected boolean handleIntent() {
        // Either source is accepted. For example, no extra and series_id=0 gives false, while no
        // extra and series_id=12 gives true.
        return serial != null || serialId > 0L;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The extra's name wins over the URI title.
        setTitle(serial != null ? serial.name : title);

        filterLayout = (ConditionFilterLayout) findViewById(R.id.layout_parallel_import_serial_filter_tab);
        filterDivider = findViewById(R.id.v_parallel_import_serial_filter_tab_divider);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.layout_parallel_import_serial_refresh_view);
        loadView2 = (LoadView) findViewById(R.id.layout_parallel_import_serial_loadview);
        mListView = (ListView) findViewById(R.id.lv_parallel_import_serial_list);
        sortSelectLayout = (ParallelImportSelectSortLayout) findViewById(R.id.layout_parallel_import_serial_sort_type);
        filterMaskContainer = (ViewGroup) findViewById(R.id.layout_parallel_import_serial_filter_mask_container);
        carSelectLayout = (ParallelImportSelectCarLayout) filterMaskContainer
                .findViewById(R.id.layout_parallel_import_condition_car);
        areaSelectLayout = (ParallelImportSelectAreaLayout) filterMaskContainer
                .findViewById(R.id.layout_parallel_import_condition_area);
        colorSelectLayout = (ParallelImportSelectColorLayout) filterMaskContainer
                .findViewById(R.id.layout_parallel_import_condition_color);
        typeSelectLayout = (ParallelImportSelectTypeLayout) filterMaskContainer
                .findViewById(R.id.layout_parallel_import_condition_type);


        loadView2.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the page status view reloads the conditions first, not just the
                // products.
                loadView2.setStatus(LoadView.Status.ON_LOADING);
                initData();
            }
        });

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                // Unselected filters are sent as -1 for model and product type and as null for
                // area and color. initData and loadWithSortFilters use the same values.
                presenter.loadMoreProducts(selectedModel != null ? selectedModel.id : -1L,
                        selectedArea != null ? selectedArea.areaCode : null,
                        selectedColor != null ? selectedColor.color : null,
                        selectedProductType != null ? selectedProductType.productTypeId : -1,
                        sortType);
            }
        });
        LoadMoreHelper.attach(mListView, loadMoreView);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull, or autoRefresh in resetAndRefresh, restarts the two-step load through
                // initData.
                initData();
            }
        });

        initFilterTabs();

        sortSelectLayout.setOnSelectListener(new ParallelImportSelectSortLayout.SortSelectListener() {

            @Override
            public void onSortSelected(int sortType) {
                // Only a different sort value resets the presenter and reloads; choosing the
                // current one just closes the panel.
                if (ParallelImportSerialActivity.this.sortType != sortType) {
                    ParallelImportSerialActivity.this.sortType = sortType;
                    resetAndRefresh();
                }
                hideAllFilters();
            }
        });

        productAdapter = new ParallelImportProductAdapter(this, null);
        mListView.setAdapter(productAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ParallelImportProduct item = (ParallelImportProduct) adapterView.getItemAtPosition(i);
                if (item != null) {
                    ParallelImportProductActivity.start(adapterView.getContext(), item.productId);
                }
            }
        });

        // The series ID is fixed here: the extra's id if present, otherwise the one parsed from
        // the URI.
        presenter = new ParallelImportSerialPresenter(serial != null ? serial.id : serialId,
                this, new ParallelImportSerialModel());
    }

    private void initFilterTabs() {
        // Tab positions 0 to 3 follow this add order. The switch in onTabClick and every
        // setTabText index below depend on it. These labels are also the texts restored when a
        // filter is cleared.
        filterLayout.addTab("全部车型");
        filterLayout.addTab("地区");
        filterLayout.addTab("颜色");
        filterLayout.addTab("筛选");

        filterMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllFilters();
            }
        });

        filterLayout.setOnTabClickListener(new ConditionFilterLayout.OnTabClickListener() {

            @Override
            public void onTabClick(ConditionFilterLayout.Tab tab) {
                // An expanded tab is collapsed and every panel closed. Otherwise the other open
                // panels are closed first, then this tab expands and the mask appears.
                if (tab.isExpanded()) {
                    tab.collapse();
                    hideAllFilters();
                } else {
                    hideAllFilters();
                    tab.expand();
                    filterMaskContainer.setVisibility(View.VISIBLE);
                }

                // Positions map to panels in the order the tabs were added.
                switch (tab.getPosition()) {
                    case 0:
                        showCarFilter();
                        break;

                    case 1:
                        showAreaFilter();
                        break;

                    case 2:
                        showColorFilter();
                        break;

                    case 3:
                        showTypeFilter();
                        break;

                    default:
                        break;
                }
            }
        });

        carSelectLayout.setOnSelectListener(new ParallelImportSelectCarLayout.OnCarSelectListener() {

            @Override
            public void onModelSelected(ModelEntity model) {
                hideAllFilters();
                // Models are compared by id, so picking the current model again closes the panel
                // without a reload.
                if (selectedModel == null || selectedModel.id != model.id) {
                    selectedModel = model;
                    filterLayout.setTabText(0, model.name);
                    resetAndRefresh();
                }
            }

            @Override
            public void onAllModelsSelected() {
                hideAllFilters();
                // Clearing reloads only when a model was actually selected.
                if (selectedModel != null) {
                    selectedModel = null;
                    filterLayout.setTabText(0, "全部车型");
                    resetAndRefresh();
                }
            }
        });

        areaSelectLayout.setOnSelectListener(new ParallelImportSelectAreaLayout.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(ParallelImportArea area) {
                hideAllFilters();
                // TextUtils.equals accepts null codes; the same area code means no reload.
                if (selectedArea == null || TextUtils.equals(selectedArea.areaCode, area.areaCode) == false) {
                    selectedArea = area;
                    filterLayout.setTabText(1, area.areaName);
                    resetAndRefresh();
                }
            }

            @Override
            public void onAllAreasSelected() {
                hideAllFilters();
                if (selectedArea != null) {
                    selectedArea = null;
                    filterLayout.setTabText(1, "地区");
                    resetAndRefresh();
                }
            }
        });

        colorSelectLayout.setOnSelectListener(new ParallelImportSelectColorLayout.ColorSelectListener() {
            @Override
            public void onColorSelected(ParallelImportColor color) {
                hideAllFilters();
                // Colors are compared by their color string, which also becomes the tab label.
                if (selectedColor == null || TextUtils.equals(selectedColor.color, color.color) == false) {
                    selectedColor = color;
                    filterLayout.setTabText(2, color.color);
                    resetAndRefresh();
                }
            }

            @Override
            public void onAllColorsSelected() {
                hideAllFilters();
                if (selectedColor != null) {
                    selectedColor = null;
                    filterLayout.setTabText(2, "颜色");
                    resetAndRefresh();
                }
            }
        });

        typeSelectLayout.setOnSelectListener(new ParallelImportSelectTypeLayout.TypeSelectListener() {
            @Override
            public void onTypeSelected(ParallelImportProductType type) {
                hideAllFilters();
                // Product types are compared by productTypeId; the tab shows productTypeName.
                if (selectedProductType == null || selectedProductType.productTypeId != type.productTypeId) {
                    selectedProductType = type;
                    filterLayout.setTabText(3, type.productTypeName);
                    resetAndRefresh();
                }
            }

            @Override
            public void onAllTypesSelected() {
                hideAllFilters();
                if (selectedProductType != null) {
                    selectedProductType = null;
                    filterLayout.setTabText(3, "筛选");
                    resetAndRefresh();
                }
            }
        });
    }

    @Override
    protected void onRefresh2() {
        // Shows the base class loading state, then runs the same two-step load.
        showLoadingStatus();
        initData();
    }

    private void resetAndRefresh() {
        // presenter.reset runs before the new request. refreshComplete ends any pull still in
        // progress so that autoRefresh can start a new one, which shows the header and runs the
        // handler set in initViews.
        presenter.reset();
        refreshLayout.refreshComplete();
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piv__parallel_import_serial, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu, and so the sort item, hidden until onProductsLoaded
        // shows the filter bar and invalidates the menu.
        return filterLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.parallel_import_serial_sort) {
            // The sort item toggles its panel. If the panel is open, every panel closes; if not,
            // the others close and the sort panel opens over the mask.
            if (sortSelectLayout.getVisibility() == View.VISIBLE) {
                hideAllFilters();
            } else {
                hideAllFilters();
                filterMaskContainer.setVisibility(View.VISIBLE);
                showSortPanel();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showCarFilter() {
        showPanel(carSelectLayout);
    }

    private void showAreaFilter() {
        showPanel(areaSelectLayout);
    }

    private void showColorFilter() {
        showPanel(colorSelectLayout);
    }

    private void showTypeFilter() {
        showPanel(typeSelectLayout);
    }

    private void showSortPanel() {
        showPanel(sortSelectLayout);
    }

    /**
     * Slides the panel in from above. For a measured height of 300 px it starts at translationY
     * -300 and animates to 0.
     */
    private void showPanel(View panel) {
        panel.setVisibility(View.VISIBLE);
        measurePanel(panel);
        panel.setTranslationY(-panel.getMeasuredHeight());
        panel.animate().translationY(0).start();
    }

    private void measurePanel(View panel) {
        // A panel not yet laid out has height 0, so it is measured here with the mask container's
        // width and the window height as upper bounds. Otherwise the measured height from its last
        // layout is used.
        if (panel.getHeight() <= 0) {
            panel.measure(View.MeasureSpec.makeMeasureSpec(filterMaskContainer.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getWindow().getDecorView().getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    private void hideAllFilters() {
        // Also collapses the tab bar, so no tab stays expanded once the panels close.
        filterMaskContainer.setVisibility(View.GONE);
        filterLayout.collapseAll();

        // Running slide animations are cancelled before hiding, so none keeps moving a panel that
        // is gone.
        carSelectLayout.animate().cancel();
        areaSelectLayout.animate().cancel();
        colorSelectLayout.animate().cancel();
        typeSelectLayout.animate().cancel();
        sortSelectLayout.animate().cancel();
        carSelectLayout.setVisibility(View.GONE);
        areaSelectLayout.setVisibility(View.GONE);
        colorSelectLayout.setVisibility(View.GONE);
        typeSelectLayout.setVisibility(View.GONE);
        sortSelectLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean showTopBarDivider() {
        return false;
    }

    /**
     * 先加载筛选条件，条件返回后再加载车型列表
     */
    @Override
    protected void initData() {
        // The sort type is not part of the condition request; loadWithSortFilters applies it once
        // the conditions arrive.
        presenter.loadCondition(
                selectedModel != null ? selectedModel.id : -1L,
                selectedArea != null ? selectedArea.areaCode : null,
                selectedColor != null ? selectedColor.color : null,
                selectedProductType != null ? selectedProductType.productTypeId : -1
        );
    }

    private void loadWithSortFilters() {
        // Called from onConditionLoaded, so products are always requested after the panels
        // received fresh conditions.
        presenter.loadProducts(
                selectedModel != null ? selectedModel.id : -1L,
                selectedArea != null ? selectedArea.areaCode : null,
                selectedColor != null ? selectedColor.color : null,
                selectedProductType != null ? selectedProductType.productTypeId : -1,
                sortType
        );
    }

    @Override
    public void onBackPressed() {
        // With a panel open, Back only closes the panels and sets backNavigation to false.
        if (filterMaskContainer != null && filterMaskContainer.getVisibility() == View.VISIBLE) {
            hideAllFilters();
            backNavigation = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        return "平行进口车车系页";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }

    // called by presenter

    @Override
    public void onRefreshNoNetwork(String msg) {
        loadView2.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
        loadView2.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onConditionLoaded(ParallelImportSerialCondition condition) {
        // Skips everything when the activity is finishing or filterLayout is unset, so no product
        // request is made then.
        if (!isFinishing() && filterLayout != null) {
            // The car, area and color panels receive the current selection along with their lists;
            // the type panel receives only its list.
            carSelectLayout.setData(selectedModel, condition.modelGroupList);
            areaSelectLayout.setAreas(selectedArea, condition.areaList);
            colorSelectLayout.setData(selectedColor, condition.colorList);
            typeSelectLayout.setData(condition.productTypeList);

            loadWithSortFilters();
        }
    }

    @Override
    public void onProductsNoNetwork(String error) {
        // Ends the pull, clears the adapter and shows the failure on the page status view.
        refreshLayout.refreshComplete();
        productAdapter.setData(null);
        loadView2.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onProductsError(int errorCode, String error) {
        refreshLayout.refreshComplete();
        productAdapter.setData(null);
        loadView2.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductsLoaded(List<ParallelImportProduct> products) {
        // Replaces all rows and scrolls back to the top, since filters or sort may have changed.
        productAdapter.setData(products);
        refreshLayout.refreshComplete();
        mListView.setSelection(0);
        // empty data
        if (productAdapter.isEmpty()) {
            // The filter bar's visibility is left unchanged when the result is empty.
            loadView2.setStatus(LoadView.Status.NO_DATA);
        } else { // has data
            filterLayout.setVisibility(View.VISIBLE);
            filterDivider.setVisibility(View.VISIBLE);
            // Re-runs onPrepareOptionsMenu now that the filter bar is visible, so the sort item
            // appears.
            supportInvalidateOptionsMenu();
            loadView2.setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    public void onLoadMoreNoNetwork(String error) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<ParallelImportProduct> products) {
        // Empty or null pages are not added.
        if (CollectionUtils.isNotEmpty(products)) {
            productAdapter.addAll(products);
        }
    }

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }
}

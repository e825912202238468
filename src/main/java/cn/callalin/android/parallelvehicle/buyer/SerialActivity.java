/*
 * Shows the product listings of one vehicle series as a paged, pull-to-refreshable list, with four
 * filter tabs (model, area, color, type) and a sort panel opened from the menu. The series comes
 * from a serialized SerialEntity extra or from the series_id parameter of a launch URI, and a URI
 * may also preselect a model. Loading runs in two steps: initData asks ProductPresenter for the
 * filter conditions, then onConditionLoaded fills the filter panels and calls loadProducts, and
 * the refresh and load-more callbacks update the adapter, LoadView and LoadMoreView. The selected*
 * fields and sortIndex are the filter state that every presenter request reads, and each change to
 * them goes through reloadData, so conditions and products are both fetched again. A local login
 * broadcast and CertificationPresenter carry on the dealer-certification flow that
 * showCertificationMask offers.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.buyer.widget.SerialSelectAreaLayout;
import cn.callalin.android.parallelvehicle.buyer.widget.SerialSelectCarLayout;
import cn.callalin.android.parallelvehicle.buyer.widget.SerialSelectColorLayout;
import cn.callalin.android.parallelvehicle.buyer.widget.SerialSelectSortLayout;
import cn.callalin.android.parallelvehicle.buyer.widget.SerialSelectTypeLayout;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductTypeModel;
import cn.callalin.android.parallelvehicle.model.entity.SerialCondition;
import cn.callalin.android.parallelvehicle.model.entity.SerialConditionArea;
import cn.callalin.android.parallelvehicle.model.entity.SerialConditionColor;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.seller.CompanyCertificationActivity;
import cn.callalin.android.parallelvehicle.widget.ConditionFilterLayout;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import adapter.ProductAdapter;

import presenter.ProductPresenter;

import view.SerialView;

import repository.ProductRepository;

import certview.CertificationView;

import certpresenter.CertificationPresenter;

import certhelper.CertificationHelper;

import util.EventStatistics;
import util.LoginHelper;
import util.PreferenceHelper;

import java.util.List;

public class SerialActivity extends BaseActivity implements SerialView, CertificationView {
    private static final String EXTRA_SERIAL = "serial";
    /**
     * These keys are URI query parameter names read in onParseUri, unlike EXTRA_SERIAL, which is a
     * Bundle key.
     */
    private static final String EXTRA_SERIES_ID = "series_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_CAR_NAME = "car_name";
    private static final String EXTRA_TITLE = "title";
    private static final int REQUEST_CODE = 1;

    private SerialEntity serialEntity;
    /**
     * Starts as the URI value; initViews overwrites it with the entity's id when an entity is
     * present, and it is sent with every paging analytics event.
     */
    private long serialId;
    /**
     * Model to preselect, taken from the URI; onConditionLoaded applies it once and then resets it
     * to 0 and null so later reloads keep the user's own choice.
     */
    private long pendingCarId;
    private String pendingCarName;
    private String title = "";

    /**
     * Index reported by the sort panel, passed unchanged to refreshProducts and loadMore.
     */
    private int sortIndex = 0; // 默认选中第一个
    /**
     * Used only for analytics: set to 1 on every refresh success and raised by one for each
     * non-empty load-more page.
     */
    private int pageIndex = 0;

    private ConditionFilterLayout filterLayout;
    private View filterDivider;
    private PtrFrameLayout refreshLayout;
    private LoadView loadView;
    private ListView mListView;
    private ImageView returnToTopView;
    private SerialSelectSortLayout sortLayout;
    private ProductAdapter productAdapter;
    private ProductPresenter productPresenter;
    private CertificationPresenter presenter;
    private LoadMoreView loadMoreView;

    private ViewGroup filterMaskContainer;
    private SerialSelectCarLayout carLayout;
    private SerialSelectAreaLayout areaLayout;
    private SerialSelectColorLayout colorLayout;
    private SerialSelectTypeLayout typeLayout;
    /**
     * Current filter choices. Null means no filter and is sent to the presenter as -1 for ids and
     * null for strings.
     */
    private SerialConditionArea selectedArea;
    private ModelEntity selectedModel;
    private SerialConditionColor selectedColor;
    private ProductTypeModel selectedProductType;

    /**
     * Passing a null entity leaves out the extra, so the screen starts only if serialId gets a
     * positive value some other way, such as a URI.
     */
    public static void launch(Context context, SerialEntity entity) {
        Intent intent = new Intent(context, SerialActivity.class);
        if (entity != null) {
            intent.putExtra(EXTRA_SERIAL, entity);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, for example an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__serial_activity;
    }

    @Override
    protected boolean shouldShowTopBarDivider() {
        return false;
    }

    @Override
    protected void onRetry() {
        // The retry restarts from the condition request, not just the product list.
        showLoadingState();
        initData();
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        serialEntity = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
    }

    @Override
    public void onParseUri(Uri uri) {
        if (uri != null) {
            // parseLong falls back to the current field value, so a missing or non-numeric
            // parameter keeps the previous id.
            serialId = NumberUtils.parseLong(uri.getQueryParameter(EXTRA_SERIES_ID), serialId);
            pendingCarId = NumberUtils.parseLong(uri.getQueryParameter(EXTRA_CAR_ID), pendingCarId);
            pendingCarName = uri.getQueryParameter(EXTRA_CAR_NAME);
            title = uri.getQueryParameter(EXTRA_TITLE);
        }
    }

    @Override
    protected boolean canStart() {
        // With no entity and a series_id that is absent, zero or negative, the screen cannot
        // start.
        return serialEntity != null || serialId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(serialEntity != null ? serialEntity.getName() : title);

        filterLayout = (ConditionFilterLayout) findViewById(R.id.layout_parallel_import_serial_filter_tab);
        filterDivider = findViewById(R.id.v_parallel_import_serial_filter_tab_divider);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.layout_parallel_import_serial_refresh_view);
        loadView = (LoadView) findViewById(R.id.layout_parallel_import_serial_loadview);
        mListView = (ListView) findViewById(R.id.lv_parallel_import_serial_list);
        sortLayout = (SerialSelectSortLayout) findViewById(R.id.layout_parallel_import_serial_sort_type);

        // Tab positions follow the order added: 0 model, 1 area, 2 color, 3 type. The switch in
        // onTabClick and every setTabText call rely on these indexes.
        filterLayout.addTab("全部车型");
        filterLayout.addTab("地区");
        filterLayout.addTab("颜色");
        filterLayout.addTab("筛选");

        filterMaskContainer = (ViewGroup) findViewById(R.id.layout_parallel_import_serial_filter_mask_container);
        // Tapping the dimmed area outside a panel closes all panels and collapses the tabs.
        filterMaskContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterPanels();
            }
        });

        carLayout = (SerialSelectCarLayout) filterMaskContainer.findViewById(R.id.layout_parallel_import_condition_car);
        areaLayout = (SerialSelectAreaLayout) filterMaskContainer.findViewById(R.id.layout_parallel_import_condition_area);
        colorLayout = (SerialSelectColorLayout) filterMaskContainer.findViewById(R.id.layout_parallel_import_condition_color);
        typeLayout = (SerialSelectTypeLayout) filterMaskContainer.findViewById(R.id.layout_parallel_import_condition_type);

        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the error or no-network view, again starting from the condition
                // request.
                loadView.setStatus(LoadView.Status.ON_LOADING);
                initData();
            }
        });


        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the same filter arguments as loadProducts, plus sortIndex, so appended
                // pages match the list already shown.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                productPresenter.loadMore(
                        selectedModel != null ? selectedModel.id : -1,
                        selectedArea != null ? selectedArea.areaCode : null,
                        selectedColor != null ? selectedColor.color : null,
                        selectedProductType != null ? selectedProductType.productTypeId : -1,
                        sortIndex);
            }
        });
        LoadMoreHelper.attach(mListView, loadMoreView, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: when item 6 is first visible the button appears, and when item 5 or
                // earlier is first visible it hides. The visibility checks skip redundant updates
                // on each scroll event, and the null checks are there because returnToTopView is
                // assigned only after this listener is attached.
                if (firstVisibleItem > 5) {
                    if (returnToTopView != null && returnToTopView.getVisibility() == View.GONE) {
                        returnToTopView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (returnToTopView != null && returnToTopView.getVisibility() == View.VISIBLE) {
                        returnToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });
        returnToTopView = (ImageView) findViewById(R.id.iv_return_to_top);
        returnToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.onEvent("车型列表-点击-回顶部");
                // Scrolls back to the first row over 300 ms.
                mListView.smoothScrollToPositionFromTop(0, 0, 300);
            }
        });

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the conditions as well as the products.
                initData();
            }
        });

        initFilterTabs();

        sortLayout.setOnSelectListener(new SerialSelectSortLayout.SortSelectListener() {
            @Override
            public void onSortSelected(int index) {
                // Reloads only when the index changes; picking the current sort just closes the
                // panel.
                if (sortIndex != index) {
                    sortIndex = index;
                    reloadData();
                }
                hideFilterPanels();
            }
        });

        productAdapter = new ProductAdapter(this, null);
        mListView.setAdapter(productAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips rows that yield no ProductEntity.
                ProductEntity entity = (ProductEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    EventStatistics.onEventWithParams("车型列表-点击-车源", new Pair<Object, Object>("double4", entity.productId));
                    ProductActivity.launch(parent.getContext(), entity.productId);
                }
            }
        });
        // The assignment inside the argument list settles serialId before the presenter receives
        // it: the entity's id is used when an entity exists, and otherwise the URI value is kept.
        productPresenter = new ProductPresenter(
                this.serialId = (this.serialEntity != null ? this.serialEntity.getId() : this.serialId),
                this,
                new ProductRepository());
        presenter = new CertificationPresenter();
        presenter.attachView(this);
    }

    private void initFilterTabs() {
        filterLayout.setOnTabClickListener(new ConditionFilterLayout.OnTabClickListener() {
            @Override
            public void onTabClick(ConditionFilterLayout.Tab tab) {
                // Tapping an expanded tab collapses it and hides everything. Tapping another tab
                // first hides all panels and collapses all tabs, then expands this tab and shows
                // the mask.
                if (tab.isExpanded()) {
                    tab.collapse();
                    hideFilterPanels();
                } else {
                    hideFilterPanels();
                    tab.expand();
                    filterMaskContainer.setVisibility(View.VISIBLE);
                }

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

        carLayout.setOnSelectListener(new SerialSelectCarLayout.CarSelectListener() {
            @Override
            public void onCarSelected(ModelEntity model) {
                hideFilterPanels();
                // The first choice always reloads because selectedModel starts null. After that,
                // only a different model id triggers a reload.
                if (selectedModel == null || selectedModel.id != model.id) {
                    selectedModel = model;
                    filterLayout.setTabText(0, selectedModel.name);
                    reloadData();
                }
            }

            @Override
            public void onSelectAll() {
                hideFilterPanels();
                // Clearing reloads only if a model was selected, and restores the tab's default
                // label.
                if (selectedModel != null) {
                    selectedModel = null;
                    filterLayout.setTabText(0,"全部车型");
                    reloadData();
                }
            }
        });
        areaLayout.setOnSelectListener(new SerialSelectAreaLayout.AreaSelectListener() {
            @Override
            public void onAreaSelected(SerialConditionArea area) {
                hideFilterPanels();
                // Areas are compared by areaCode. TextUtils.equals also treats two null codes as
                // equal.
                if (selectedArea == null || !TextUtils.equals(selectedArea.areaCode, area.areaCode)) {
                    selectedArea = area;
                    filterLayout.setTabText(1, area.areaName);
                    reloadData();
                }
            }

            @Override
            public void onSelectAll() {
                hideFilterPanels();
                if (selectedArea != null) {
                    selectedArea = null;
                    filterLayout.setTabText(1, "地区");
                    reloadData();
                }
            }
        });
        colorLayout.setOnSelectListener(new SerialSelectColorLayout.ColorSelectListener() {
            @Override
            public void onColorSelected(SerialConditionColor color) {
                hideFilterPanels();
                // The color string is both the comparison key and the tab label.
                if (selectedColor == null || !TextUtils.equals(selectedColor.color, color.color)) {
                    selectedColor = color;
                    filterLayout.setTabText(2, color.color);
                    reloadData();
                }
            }

            @Override
            public void onSelectAll() {
                hideFilterPanels();
                if (selectedColor != null) {
                    selectedColor = null;
                    filterLayout.setTabText(2, "颜色");
                    reloadData();
                }
            }
        });
        typeLayout.setOnSelectListener(new SerialSelectTypeLayout.TypeSelectListener() {
            @Override
            public void onTypeSelected(ProductTypeModel model) {
                hideFilterPanels();
                // Product types are compared by productTypeId; the tab shows the type's name.
                if (selectedProductType == null || selectedProductType.productTypeId != model.productTypeId) {
                    selectedProductType = model;
                    filterLayout.setTabText(3, model.productTypeName);
                    reloadData();
                }
            }

            @Override
            public void onSelectAll() {
                hideFilterPanels();
                if (selectedProductType != null) {
                    selectedProductType = null;
                    filterLayout.setTabText(3, "筛选");
                    reloadData();
                }
            }
        });
    }

    private void reloadData() {
        // Ends any pull-to-refresh in progress, then restarts from the condition request so the
        // panel options match the new filters.
        refreshLayout.refreshComplete();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piv__parallel_import_serial, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the menu. It stays hidden until onRefreshSuccess makes the filter
        // bar visible and invalidates the menu.
        return filterLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.parallel_import_serial_sort) {
            // The sort item toggles: if the sort panel is open, it closes everything; otherwise it
            // hides any filter panel and opens the sort panel over the mask.
            if (sortLayout.getVisibility() == View.VISIBLE) {
                hideFilterPanels();
            } else {
                hideFilterPanels();
                filterMaskContainer.setVisibility(View.VISIBLE);
                showSortPanel();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showCarFilter() {
        showPanel(carLayout);
    }

    private void showAreaFilter() {
        showPanel(areaLayout);
    }

    private void showColorFilter() {
        showPanel(colorLayout);
    }

    private void showTypeFilter() {
        showPanel(typeLayout);
    }

    private void showSortPanel() {
        showPanel(sortLayout);
    }

    private void showPanel(View panelLayout) {
        // The panel is made visible before it is measured so that it takes part in the slide-in.
        panelLayout.setVisibility(View.VISIBLE);

        measurePanel(panelLayout);

        // 收起到最高位置(完全隐藏)
        panelLayout.setTranslationY(-panelLayout.getMeasuredHeight());
        // Example: a panel measured at 400 px starts at translationY -400, fully above its slot,
        // then animates to 0.
        panelLayout.animate().translationY(0.0F).start(); // 展开到目标位置(全部显示)
    }

    // Measures a panel that has not been laid out yet so its height is known for the slide-in animation
    private void measurePanel(View panelLayout) {
        // Once the panel has been laid out, its height is positive and no measuring is done.
        // AT_MOST limits the panel to the mask container's width and the window's height.
        if (panelLayout.getHeight() <= 0) {
            int pw = View.MeasureSpec.makeMeasureSpec(filterMaskContainer.getWidth(), View.MeasureSpec.AT_MOST);
            int ph = View.MeasureSpec.makeMeasureSpec(getWindow().getDecorView().getHeight() , View.MeasureSpec.AT_MOST);
            panelLayout.measure(pw, ph);
        }
    }

    private void hideFilterPanels() {
        // Closing runs in this order: hide the mask, collapse the tabs, cancel the running slide
        // animations, then hide the panels, so no filter panel keeps moving while it is gone.
        filterMaskContainer.setVisibility(View.GONE);
        filterLayout.collapseAll();

        carLayout.animate().cancel();
        areaLayout.animate().cancel();
        colorLayout.animate().cancel();
        typeLayout.animate().cancel();

        carLayout.setVisibility(View.GONE);
        areaLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);

        sortLayout.setVisibility(View.GONE);
    }

    /**
     * 显示车商认证蒙板
     * @param key preference key
     * @return 是否展现蒙层
     */
    public boolean showCertificationMask(String key) {
        // 认证状态
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // A logged-in user whose status exists with identityStatus other than 0 never sees the
        // mask, and the key is stored as false.
        if (authUser != null) {
            CompanyCertificationStatus status = CertificationHelper.getStatus(authUser.getCallalinId());
            if (status != null && status.identityStatus != 0) {
                PreferenceHelper.putBoolean(key, false);
                return false;
            }
        }

        // 蒙层状态
        boolean shouldShowMask = PreferenceHelper.getBoolean(key, true);
        // The preference defaults to true, so the mask appears the first time a key is checked.
        if (!shouldShowMask) {
            return false;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.piv__certification_mask, null, false);
        ImageView maskImageView1 = (ImageView) view.findViewById(R.id.iv_mask1);
        ImageView maskImageView2 = (ImageView) view.findViewById(R.id.iv_mask2);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The overlay is registered under the key for removeOverlay, and it is added to the decor
        // view so it covers the whole window.
        overlayViews.put(key, view);
        decorView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setStatusBarColor(Color.TRANSPARENT);

        // A tap anywhere on the overlay only dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(key, decorView, view);
            }
        });
        // The second image dismisses the overlay and then routes the user: no user starts a login;
        // a missing status or status 0 starts certification; status 1 or 3 shows the status page;
        // any other value does nothing further.
        maskImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(key, decorView, view);
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser != null) {
                    CompanyCertificationStatus status = CertificationHelper.getStatus(authUser.getCallalinId());
                    if (status == null || status.identityStatus == 0) {
                        CompanyCertificationActivity.startCertification(SerialActivity.this);
                    } else if (status.identityStatus == 1 || status.identityStatus == 3) {
                        CompanyCertificationActivity.showCertificationStatus(SerialActivity.this, false);
                    }
                } else {
                    // 4 is the same value that loginReceiver compares the parsed login extra
                    // against before it starts a certification check.
                    LoginHelper.login(SerialActivity.this, CheckType.TRUE, 4, "平行之家[车系页蒙版登录]");
                }
            }
        });

        // Stored before any tap, so a later call with the same key returns false at the preference
        // check.
        PreferenceHelper.putBoolean(key, false);
        return true;
    }

    @Override
    protected void initData() {
        // Products are not requested here. They follow in onConditionLoaded, which calls
        // loadProducts with the same filters plus sortIndex.
        productPresenter.loadCondition(selectedModel != null ? selectedModel.id : -1,
                selectedArea != null ? selectedArea.areaCode : null,
                selectedColor != null ? selectedColor.color : null,
                selectedProductType != null ? selectedProductType.productTypeId : -1);
    }

    private void loadProducts() {
        // Replaces the list from the first page, using the current filters and sort.
        productPresenter.refreshProducts(
                selectedModel != null ? selectedModel.id : -1,
                selectedArea != null ? selectedArea.areaCode : null,
                selectedColor != null ? selectedColor.color : null,
                selectedProductType != null ? selectedProductType.productTypeId : -1,
                sortIndex);
    }

    @Override
    public void onBackPressed() {
        // While a panel is open, Back closes the panels and the mask instead of leaving the
        // screen, and clears the inherited backPressedByUser flag.
        if (filterMaskContainer != null && filterMaskContainer.getVisibility() == View.VISIBLE) {
            hideFilterPanels();
            backPressedByUser = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        return "平行进口车车系页";
    }

    @Override
    public void onFirstLoadNoNetwork(String message) {
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onFirstLoadError(int errorCode, String message) {
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onConditionLoaded(SerialCondition condition) {
        // Ignores results that arrive while the activity is finishing or before the views exist.
        if (isFinishing() || filterLayout == null) {
            return;
        }

        // Applies the URI preselection only when the user has no model chosen and both the id and
        // the name are present. The model gets only an id, which is enough for onCarSelected's id
        // comparison.
        if (selectedModel == null && pendingCarId > 0 && !TextUtils.isEmpty(pendingCarName)) {
            selectedModel = new ModelEntity();
            selectedModel.id = pendingCarId;
            filterLayout.setTabText(0, pendingCarName);
            pendingCarId = 0;
            pendingCarName = null;
        }

        // Each panel receives the current selection along with its options; the type panel
        // receives only its list.
        carLayout.setData(selectedModel, condition.modelGroupList);
        areaLayout.setData(selectedArea, condition.areaList);
        colorLayout.setData(selectedColor, condition.colorList);
        typeLayout.setData(condition.productTypeList);

        // Second loading step: the product request starts only after the conditions have arrived.
        loadProducts();
    }

    @Override
    public void onRefreshNoNetwork(String message) {
        refreshLayout.refreshComplete();
        // A failed refresh empties the list so old results are not shown under the no-network
        // view.
        productAdapter.replaceData(null);
        loadView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String message) {
        refreshLayout.refreshComplete();
        // Same handling as onRefreshNoNetwork, but shows the error state.
        productAdapter.replaceData(null);
        loadView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshSuccess(List<ProductEntity> entityList) {
        productAdapter.replaceData(entityList);
        refreshLayout.refreshComplete();
        // The content was replaced, so the list jumps back to the first row.
        mListView.setSelection(0);
        //车型列表-滑动-页数
        pageIndex = 1;
        EventStatistics.onEventWithParams("车型列表-滑动-页数", new Pair<Object, Object>("double7", pageIndex), new Pair<Object, Object>("double2", serialId));
        // The filter bar and the sort menu appear only once a refresh returns at least one
        // product, and nothing in this class hides them again.
        if (!productAdapter.isEmpty()) {
            filterLayout.setVisibility(View.VISIBLE);
            filterDivider.setVisibility(View.VISIBLE);
            supportInvalidateOptionsMenu();

            loadView.setStatus(LoadView.Status.HAS_DATA);
        } else {
            loadView.setStatus(LoadView.Status.NO_DATA);
        }
    }

    @Override
    public void onLoadMoreNoNetwork(String message) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String message) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<ProductEntity> entityList) {
        // An empty page leaves the adapter and pageIndex untouched. Whether more pages exist
        // arrives separately through onHasMoreChanged.
        if (CollectionUtils.isNotEmpty(entityList)) {
            productAdapter.addAll(entityList);
            pageIndex++;
            EventStatistics.onEventWithParams("车型列表-滑动-页数", new Pair<Object, Object>("double7", pageIndex), new Pair<Object, Object>("double2", serialId));
        }
    }

    @Override
    public void onHasMoreChanged(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void onUnknownError(int errorCode, String message) {}

    @Override
    public void onMessage(String message) {}

    @Override
    public void onCertificationStatus(CompanyCertificationStatus status) {}

    @Override
    public void onCertificationChecked(CompanyCertificationStatus status, int from) {
        // Acts only on checks with from 1, which loginReceiver requests. The routing matches the
        // mask's second image: a missing status or status 0 starts certification, status 1 or 3
        // shows the status page, and other values do nothing.
        if (from == 1) {
            if (status == null || status.identityStatus == 0) {
                CompanyCertificationActivity.startCertification(SerialActivity.this);
            } else if (status.identityStatus == 1 || status.identityStatus == 3) {
                CompanyCertificationActivity.showCertificationStatus(SerialActivity.this, false);
            }
        }
    }

    /**
     * Listens for the local login broadcast. Only a login whose parsed extra equals 4 leads to a
     * certification check with from 1, whose result comes back through onCertificationChecked.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinished()) {
                return;
            }
            String action = intent.getAction();
            String extra = intent.getStringExtra("__account_login_extra_data__");
            int loginFrom = NumberUtils.parseInt(extra);
            // The action is compared without regard to case.
            if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(action)) {
                if (loginFrom == 4) {
                    if (presenter != null) {
                        presenter.checkCertification(1);
                    }
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        // Registered after super.onCreate and removed in onDestroy, so the receiver only lives as
        // long as this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }
}

/*
 * Lists the products for one id passed in by the caller, with paging, and offers per-row actions:
 * opening a product, calling its dealer, a purchase calculator and asking for a price. initViews
 * builds a ProductAdapter with load-more turned on, attaches a LoadMoreView footer and creates a
 * ProductListPresenter; initData loads the first page and the footer's listener asks for further
 * pages. The presenter reports back through ProductListView: first-page results and failures go to
 * the main load view, later-page results and failures go to the footer, and onHasMore tells the
 * footer whether more pages exist.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import adapter.ProductAdapter;

import presenter.ProductListPresenter;

import ui.ProductListView;

import data.ProductDataSource;

import util.CallDealerHelper;
import util.EventStatistics;
import util.ListHelper;

import java.util.List;

public class ProductListActivity extends BaseActivity implements ProductAdapter.ProductActionListener, ProductListView {

    private static final String PRODUCT_ID_EXTRA = "productId";
    private static final String EXTRA_TITLE = "title";

    private long productId;
    private String title;

    private ListView mListView;
    private LoadMoreView loadMoreView;
    private ProductAdapter adapter;
    private ProductListPresenter presenter;

    /**
     * The modelId argument is stored under the productId extra and is later passed to the
     * presenter as productId.
     */
    public static void start(Context context, long modelId, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(PRODUCT_ID_EXTRA, modelId);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__single_list;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        productId = extras.getLong(PRODUCT_ID_EXTRA, 0L);
        title = extras.getString(EXTRA_TITLE, "");
    }

    @Override
    protected boolean canStart() {
        // Both a non-zero id and a non-empty title are required; parseExtras defaults them to 0
        // and "" when absent.
        return productId != 0L && !TextUtils.isEmpty(title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);
        mListView = (ListView) findViewById(R.id.list_single_list);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // The adapter starts with null data and reports row actions back to this activity through
        // ProductActionListener.
        adapter = new ProductAdapter(this, null)
                .setLoadMoreEnabled(true)
                .setActionListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is resolved by the ListView rather than read from the adapter directly,
                // and only a non-null product opens its detail page.
                ProductEntity product = (ProductEntity) parent.getItemAtPosition(position);
                if (product != null) {
                    ProductActivity.launch(parent.getContext(), product.productId);
                }
            }
        });

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer is set to loading before the presenter fetches more;
                // showMoreNoNetwork and showMoreError later move it to a failure status.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMoreProducts(productId);
            }
        });
        LoadMoreHelper.attach(mListView, loadMoreView);

        presenter = new ProductListPresenter(new ProductDataSource());
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadProducts(productId);
    }

    @Override
    protected void onRefresh2() {
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public String getStatName() {
        return "平行进口车车系列表页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void showNoNetwork(String label) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showError(int errorCode, String label) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showProducts(List<ProductEntity> products) {
        // Replaces the list contents and marks the page as having data even when the list is
        // empty.
        adapter.setData(products);
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
    }

    @Override
    public void showMoreNoNetwork(String label) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showMoreError(int errorCode, String label) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void appendProducts(List<ProductEntity> products) {
        // Later pages are appended to the rows already shown.
        adapter.addAll(products);
    }

    @Override
    public void callDealer(ProductEntity product) {
        // A call needs both a product and at least one contact; otherwise a toast says the dealer
        // has given no phone number.
        if (product != null && !CollectionUtils.isEmpty(product.contactList)) {
            CallDealerHelper.call(this, product.dealerId, product.dealerName, product.contactList, product,
                    "推荐车源页", "推荐车源页-打电话");
        } else {
            ToastUtils.toast("经销商暂未提供电话号码");
        }
    }

    @Override
    public void openCalculator(ProductEntity product) {
        if (product != null) {
            // The calculator page URL is built from the product's modelId, price and productId and
            // opened in a web view with a title bar; the tap is logged with productId before the
            // page opens.
            HtmlExtra extra = new HtmlExtra.Builder()
                    .setUrl(ListHelper.buildUrl(product.modelId, product.price, product.productId))
                    .setShowTitleBar(true)
                    .build();
            EventStatistics.onEvent("推荐车源页-点击-购车计算",
                    new Pair<>("double4", product.productId));
            WebViewUtils.openHtml(this, extra);
        }
    }

    @Override
    public void askPrice(ProductEntity product) {
        if (product != null) {
            // The entrance page is recorded before the tap is logged and the ask-price page opens.
            EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
            EventStatistics.onEvent("推荐车源页-点击-询底价",
                    new Pair<>("double4", product.productId));
            AskPriceActivity.start(this, product.productId);
        }
    }
}

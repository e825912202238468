/*
 * Shows the parallel-import products for one product ID, with a title, both taken from the launch
 * intent. initViews wires a ListView to an adapter and a load-more footer, and creates the
 * presenter that initData and the footer both call. The presenter reports back through the view
 * callbacks at the bottom. Refresh results replace the adapter's data and set the page load view,
 * while load-more results append rows and leave the page load view alone. Tapping a row opens the
 * single-product page for that row's product.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.ParallelImportProductListPresenter;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductListView;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

/**
 * 按产品 ID 展示平行进口车产品列表
 *
 */
public class ParallelImportProductListActivity extends ParallelImportBaseActivity
        implements ParallelImportProductListView {


    private ListView mListView;
    private ParallelImportProductAdapter productAdapter;
    private LoadMoreView loadMoreView;

    private ParallelImportProductListPresenter presenter;

    private long productId;
    private String title;

    /**
     * readExtras reads both extras back under the same keys. A non-Activity context, such as an
     * application context, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, long productId, String title) {
        Intent intent = new Intent(context, ParallelImportProductListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_single_list;
    }

    @Override
    protected void readExtras(Bundle intentExtras) {
        // Missing extras fall back to 0 and an empty string, which handleIntent then rejects.
        productId = intentExtras.getLong("productId", 0L);
        title = intentExtras.getString("title", "");
    }

    @Override
    protected boolean handleIntent() {
        // Both values must be present. For example, productId 5 with title "" gives false, and so
        // does productId 0 with any title.
        return productId != 0L
                && !TextUtils.isEmpty(title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);

        mListView = (ListView) findViewById(R.id.list_single_list);
        // A null divider plus zero height removes the separator lines between rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // The adapter starts with no data; onRefreshSuccess fills it and onLoadMoreSuccess appends
        // to it.
        productAdapter = new ParallelImportProductAdapter(this, null);
        mListView.setAdapter(productAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ParallelImportProduct item = (ParallelImportProduct) adapterView.getItemAtPosition(i);
                // A null item is skipped, so no product page opens for it.
                if (item != null) {
                    ParallelImportProductActivity.start(adapterView.getContext(), item.productId);
                }
            }
        });

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The footer enters its loading state before the request. The load-more failure
                // callbacks below later switch it to NO_NETWORK or ERROR.
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);
                presenter.loadMore(productId);
            }
        });
        LoadMoreHelper.attach(mListView, loadMoreView);

        presenter = new ParallelImportProductListPresenter(new ParallelImportProductModel());
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        // The first load and manual retries both go through this refresh for the same productId.
        presenter.refresh(productId);
    }

    @Override
    protected void onRefresh2() {
        // Puts the page back into its loading state before requesting again.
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

    // called by presenter

    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public void onRefreshNoNetwork(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshSuccess(List<ParallelImportProduct> data) {
        // Replaces the whole list, so a refresh discards rows added by earlier load-more calls.
        productAdapter.setData(data);
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
    }

    @Override
    public void onLoadMoreNoNetwork(String msg) {
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String msg) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<ParallelImportProduct> data) {
        // Appends after the existing rows without touching the page load view.
        productAdapter.addAll(data);
    }
}

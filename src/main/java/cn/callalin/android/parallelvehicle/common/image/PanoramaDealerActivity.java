/*
 * Shows a paged, pull-to-refresh list of dealers for the panoramic showroom screen, and opens a
 * dealer page in a web view when a row is tapped. The activity wires its views in initViews and
 * hands all loading to PanoramaDealerPresenter, which reports back through the PanoramaDealerView
 * callbacks below. Refresh results replace the adapter's data and set the page's load view status.
 * Load-more results append to the adapter and set the footer's own status. onHasMoreResult decides
 * whether the load-more footer stays attached to the list.
 */
package cn.callalin.android.parallelvehicle.common.image;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.common.image.presenter.PanoramaDealerPresenter;
import cn.callalin.android.parallelvehicle.common.image.view.PanoramaDealerView;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;
import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 全景看经销商
 */
public class PanoramaDealerActivity extends ParallelImportBaseActivity implements PanoramaDealerView {

    private PtrFrameLayout refreshLayout;
    private ListView listView;

    private LoadMoreView loadMoreView;

    private PanoramaDealerAdapter adapter;
    private PanoramaDealerPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__panorama_dealer_activity;
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("全景展厅");
        // Records the homepage golden-dealer entry as the first entrance each time this screen
        // builds its views.
        EntrancePage.setFirstEntrance(EntrancePage.First.HOMEPAGE_GOLDEN_DEALER);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_panorama);
        listView = (ListView) findViewById(R.id.lv_panorama);

        // Pulling the list down calls initData, the same path as the first load, so a pull always
        // asks the presenter for the first page again.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        loadMoreView = new LoadMoreView(this);
        // The threshold of 5 and the listener are handed to LoadMoreView; when the listener fires,
        // the presenter is asked for the next page.
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        LoadMoreHelper.attach(listView, loadMoreView);

        // The adapter starts with no data; rows only appear once onRefreshSuccess passes a list.
        adapter = new PanoramaDealerAdapter(this, null);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent rather than the adapter field, so the
                // position counts the same rows the list shows, footer included.
                PanoramaDealer item = (PanoramaDealer) parent.getItemAtPosition(position);
                // The null check keeps a row without data, such as the footer added by
                // addFooterView, from opening a page.
                if (item != null) {
                    WebViewUtils.openUrl(PanoramaDealerActivity.this, ImageCountUtils.buildDealerUrl(item.dealerId));
                }
            }
        });

        // The presenter is assigned last; the refresh and load-more listeners above read this
        // field only when they fire.
        presenter = new PanoramaDealerPresenter(new BrandRepository());
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.refresh();
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void onRefresh2() {
        // Puts the load view back into its loading state before requesting the first page again.
        showLoadingStatus();
        initData();
    }

    @Override
    public String getStatName() {
        return "全景看经销商";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }

    @Override
    public void onRefreshNetworkError(String message) {
        // Both refresh error paths end the pull-to-refresh animation first, so the header does not
        // stay open, and they leave the current rows in the adapter.
        refreshLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onRefreshError(int errorCode, String message) {
        refreshLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onRefreshSuccess(List<PanoramaDealer> list) {
        // The new list replaces whatever the adapter held, and the status is then chosen from the
        // adapter, so a first page with no dealers shows NO_DATA instead of an empty list.
        adapter.setData(list);
        refreshLayout.refreshComplete();
        if (adapter.isEmpty()) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        }else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
        }
    }

    @Override
    public void onLoadMoreNetworkError(String message) {
        // Load-more failures only change the footer status; rows already shown stay in place.
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadMoreError(int errorCode, String message) {
        loadMoreView.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onLoadMoreSuccess(List<PanoramaDealer> list) {
        // A null or empty next page adds nothing; whether more pages exist is left to
        // onHasMoreResult.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.addAll(list);
        }
    }

    @Override
    public void onHasMoreResult(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);
        // With no more pages the footer is removed; otherwise it is added back only when the list
        // has no footer, which keeps the same footer from being added twice.
        if (!hasMore) {
            listView.removeFooterView(loadMoreView);
        } else if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadMoreView);
        }
    }
}

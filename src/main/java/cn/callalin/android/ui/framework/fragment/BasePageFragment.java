package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paging shared by the list and recycler fragments: the first page loads when the fragment starts
 * (or on refresh), each next page on demand; pages are fetched off the main thread and a result
 * that arrives after a newer refresh is dropped. A null page counts as a failure.
 */
public abstract class BasePageFragment<T> extends BaseFragment2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected PageFetcher<T> fetcher;
    private PageModel nextPageModel;
    private int requestId;
    private boolean loading;
    private View loadingView;
    private TextView stateView;

    protected abstract PageFetcher<T> createFetcher();

    protected abstract PageModel.PageMode getPageMode();

    protected int getStartPage() {
        return 1;
    }

    protected int getPageSize() {
        return 20;
    }

    protected abstract boolean isDataEmpty();

    protected abstract void showPage(PageModel pageModel, List<T> list, boolean first);

    protected abstract void onLoadFinished(PageModel pageModel, boolean success);

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        loadingView = contentView.findViewById(R.id.ui_framework__loading);
        stateView = (TextView) contentView.findViewById(R.id.ui_framework__state);
        if (stateView != null) {
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartLoading();
                }
            });
        }
        fetcher = createFetcher();
        onSetupViews();
    }

    protected void onSetupViews() {
    }

    protected void onSetupData() {
    }

    @Override
    protected void onStartLoading() {
        onSetupData();
        onPrepareLoading();
        loadPage(firstPageModel());
    }

    protected void onPrepareLoading() {
        if (isDataEmpty()) {
            showLoadingView();
        }
    }

    /** Called after onPrepareLoading by lists that show their own header while loading: hides the loading view. */
    protected void afterPrepareLoading() {
        resetLoadingView();
    }

    protected void onRefresh() {
        reloadData();
    }

    /** Loads the first page again. */
    protected void reloadData() {
        loadPage(firstPageModel());
    }

    /** A pull to refresh by the user. */
    protected void onRefreshRequested() {
        onRefresh();
    }

    protected void loadMore() {
        if (loading) {
            return;
        }
        if (nextPageModel == null) {
            onLoadFinished(null, true);
            return;
        }
        loadPage(nextPageModel);
    }

    public boolean hasMore() {
        return nextPageModel != null;
    }

    private PageModel firstPageModel() {
        return new PageModel(getPageMode(), getStartPage(), getPageSize());
    }

    private void loadPage(final PageModel pageModel) {
        final PageFetcher<T> f = fetcher == null ? (fetcher = createFetcher()) : fetcher;
        final int id = ++requestId;
        loading = true;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<T> list = null;
                try {
                    list = f.fetch(pageModel);
                } catch (Exception e) {
                    list = null;
                }
                final List<T> result = list;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != requestId || getActivity() == null || contentView == null) {
                            return;
                        }
                        loading = false;
                        if (result == null) {
                            onPageLoadFailed(pageModel);
                        } else {
                            onPageLoaded(pageModel, result);
                        }
                    }
                });
            }
        });
    }

    protected void onPageLoaded(PageModel pageModel, List<T> list) {
        boolean first = pageModel.getPage() == getStartPage();
        nextPageModel = pageModel.next();
        showPage(pageModel, list, first);
        resetLoadingView();
        if (isDataEmpty()) {
            showState(getString(R.string.ui_framework__empty));
        }
        onLoadFinished(pageModel, true);
    }

    protected void onPageLoadFailed(PageModel pageModel) {
        resetLoadingView();
        if (isDataEmpty()) {
            showState(getString(R.string.ui_framework__load_failed));
        }
        onLoadFinished(pageModel, false);
    }

    protected void showLoadingView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void resetLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    private void showState(String text) {
        if (stateView != null) {
            stateView.setText(text);
            stateView.setVisibility(View.VISIBLE);
        }
    }
}

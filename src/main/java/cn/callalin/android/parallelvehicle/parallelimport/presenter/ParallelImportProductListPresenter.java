package cn.callalin.android.parallelvehicle.parallelimport.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductListView;

import java.util.List;

/** Loads the listings recommended beside one listing, 20 a page. */
public class ParallelImportProductListPresenter {
    static final int PAGE_SIZE = 20;
    final ParallelImportProductModel model;
    ParallelImportProductListView view;
    private int page;

    public ParallelImportProductListPresenter(ParallelImportProductModel model) {
        this.model = model;
    }

    public void attachView(ParallelImportProductListView view) {
        this.view = view;
    }

    public void refresh(long productId) {
        load(productId, 1);
    }

    public void loadMore(long productId) {
        load(productId, page + 1);
    }

    protected List<ParallelImportProduct> fetch(long productId, int page) throws Exception {
        return model.getRecommendProducts(productId, page, PAGE_SIZE);
    }

    private void load(final long productId, final int pageToLoad) {
        ApiExecutor.execute(new ApiContext<ParallelImportProductListView, List<ParallelImportProduct>>(view) {
            @Override
            public List<ParallelImportProduct> request() throws Exception {
                return fetch(productId, pageToLoad);
            }

            @Override
            public void onApiSuccess(List<ParallelImportProduct> data) {
                page = pageToLoad;
                if (pageToLoad == 1) get().onRefreshSuccess(data); else get().onLoadMoreSuccess(data);
                get().onHasMore(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                boolean network = e instanceof HttpException;
                int code = ParallelImportSerialPresenter.code(e);
                if (pageToLoad == 1) {
                    if (network) get().onRefreshNoNetwork(e.getMessage()); else get().onRefreshError(code, e.getMessage());
                } else {
                    if (network) get().onLoadMoreNoNetwork(e.getMessage()); else get().onLoadMoreError(code, e.getMessage());
                }
            }
        });
    }
}

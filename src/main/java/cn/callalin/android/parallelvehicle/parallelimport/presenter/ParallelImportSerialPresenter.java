package cn.callalin.android.parallelvehicle.parallelimport.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportSerialModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportSerialCondition;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportSerialView;

import java.util.List;

/** Loads one series' filter conditions and its listings, 20 a page. */
public class ParallelImportSerialPresenter {
    private static final int PAGE_SIZE = 20;
    private final long serialId;
    private final ParallelImportSerialView view;
    private final ParallelImportSerialModel model;
    private int page;

    public ParallelImportSerialPresenter(long serialId, ParallelImportSerialView view, ParallelImportSerialModel model) {
        this.serialId = serialId;
        this.view = view;
        this.model = model;
    }

    /** Forgets the pages loaded so far. */
    public void reset() {
        page = 0;
    }

    public void loadCondition(final long modelId, final String areaCode, final String color, final int productTypeId) {
        ApiExecutor.execute(new ApiContext<ParallelImportSerialView, ParallelImportSerialCondition>(view) {
            @Override
            public ParallelImportSerialCondition request() throws Exception {
                return model.getCondition(serialId, modelId, areaCode, color, productTypeId);
            }

            @Override
            public void onApiSuccess(ParallelImportSerialCondition data) {
                get().onConditionLoaded(data != null ? data : new ParallelImportSerialCondition());
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onRefreshNoNetwork(e.getMessage());
                else get().onRefreshError(code(e), e.getMessage());
            }
        });
    }

    public void loadProducts(long modelId, String areaCode, String color, int productTypeId, int sortType) {
        load(1, modelId, areaCode, color, productTypeId, sortType);
    }

    public void loadMoreProducts(long modelId, String areaCode, String color, int productTypeId, int sortType) {
        load(page + 1, modelId, areaCode, color, productTypeId, sortType);
    }

    private void load(final int pageToLoad, final long modelId, final String areaCode, final String color,
                      final int productTypeId, final int sortType) {
        ApiExecutor.execute(new ApiContext<ParallelImportSerialView, List<ParallelImportProduct>>(view) {
            @Override
            public List<ParallelImportProduct> request() throws Exception {
                return model.getProducts(serialId, modelId, areaCode, color, productTypeId, sortType, pageToLoad, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<ParallelImportProduct> data) {
                page = pageToLoad;
                if (pageToLoad == 1) {
                    get().onProductsLoaded(data);
                } else {
                    get().onLoadMoreSuccess(data);
                }
                get().onHasMore(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                boolean network = e instanceof HttpException;
                if (pageToLoad == 1) {
                    if (network) get().onProductsNoNetwork(e.getMessage()); else get().onProductsError(code(e), e.getMessage());
                } else {
                    if (network) get().onLoadMoreNoNetwork(e.getMessage()); else get().onLoadMoreError(code(e), e.getMessage());
                }
            }
        });
    }

    static int code(Exception e) {
        return ApiContext.errorCode(e);
    }
}

package cn.callalin.android.parallelvehicle.parallelimport.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductView;

import java.util.List;

/** Loads one listing, its dealer, the recommended listings and the dealer's other listings. */
public class ParallelImportProductPresenter {
    private final long productId;
    private final ParallelImportProductModel model;
    private ParallelImportProductView view;

    public ParallelImportProductPresenter(long productId, ParallelImportProductModel model) {
        this.productId = productId;
        this.model = model;
    }

    public void setView(ParallelImportProductView view) {
        this.view = view;
    }

    public void loadProduct() {
        ApiExecutor.execute(new ApiContext<ParallelImportProductView, ParallelImportProduct>(view) {
            @Override
            public ParallelImportProduct request() throws Exception {
                return model.getProduct(productId);
            }

            @Override
            public void onApiSuccess(ParallelImportProduct data) {
                get().onProductLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onProductNoNetwork(e.getMessage());
                else get().onProductError(ParallelImportSerialPresenter.code(e), e.getMessage());
            }
        });
    }

    public void loadDealer() {
        ApiExecutor.execute(new ApiContext<ParallelImportProductView, ParallelImportDealer>(view) {
            @Override
            public ParallelImportDealer request() throws Exception {
                return model.getDealer(productId);
            }

            @Override
            public void onApiSuccess(ParallelImportDealer data) {
                get().onDealerLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onDealerNoNetwork(e.getMessage());
                else get().onDealerError(ParallelImportSerialPresenter.code(e), e.getMessage());
            }
        });
    }

    public void loadRecommendProducts() {
        ApiExecutor.execute(new ApiContext<ParallelImportProductView, List<ParallelImportProduct>>(view) {
            @Override
            public List<ParallelImportProduct> request() throws Exception {
                return model.getRecommendProducts(productId, 1, ParallelImportProductListPresenter.PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<ParallelImportProduct> data) {
                get().onRecommendLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onRecommendNoNetwork(e.getMessage());
                else get().onRecommendError(ParallelImportSerialPresenter.code(e), e.getMessage());
            }
        });
    }

    public void loadSameDealerProducts() {
        ApiExecutor.execute(new ApiContext<ParallelImportProductView, List<ParallelImportProduct>>(view) {
            @Override
            public List<ParallelImportProduct> request() throws Exception {
                return model.getSameDealerProducts(productId);
            }

            @Override
            public void onApiSuccess(List<ParallelImportProduct> data) {
                get().onSameDealerLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onSameDealerNoNetwork(e.getMessage());
                else get().onSameDealerError(ParallelImportSerialPresenter.code(e), e.getMessage());
            }
        });
    }
}

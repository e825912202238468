package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import listener.ProductDataListener;

/** Loads one listing for a page that starts from its id. */
public class ProductPresenter {
    private final ParallelImportProductModel model = new ParallelImportProductModel();
    private ProductDataListener listener;

    public void attachView(ProductDataListener listener) {
        this.listener = listener;
    }

    /** The poster page hears the same load under its own names. */
    public void setView(final ui.ProductPictorialView view) {
        attachView(new ProductDataListener() {
            @Override
            public void onNetworkError(String msg) {
                view.onProductException(msg);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                view.onProductError(code, msg);
            }

            @Override
            public void onProductLoaded(ProductEntity product) {
                view.onProduct(product);
            }
        });
    }

    public void loadProduct(final long productId) {
        ApiExecutor.execute(new ApiContext<ProductDataListener, ProductEntity>(listener) {
            @Override
            public ProductEntity request() throws Exception {
                return model.getProductEntity(productId);
            }

            @Override
            public void onApiSuccess(ProductEntity data) {
                get().onProductLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNetworkError(e.getMessage()); else get().onLoadFailed(LoanBuyCarPresenter.code(e), e.getMessage());
            }
        });
    }
}

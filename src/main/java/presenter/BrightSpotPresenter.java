package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import ui.BrightSpotView;

import java.util.List;

/** Loads a product and its bright spots (the listing's brightSpots) for the bright-spot page. */
public class BrightSpotPresenter {
    private final ParallelImportProductModel model = new ParallelImportProductModel();
    private final long productId;
    private BrightSpotView view;

    public BrightSpotPresenter(long productId) {
        this.productId = productId;
    }

    public void attachView(BrightSpotView view) {
        this.view = view;
    }

    public void loadProduct() {
        ApiExecutor.execute(new ApiContext<BrightSpotView, ProductEntity>(view) {
            @Override
            public ProductEntity request() throws Exception {
                return model.getProductEntity(productId);
            }

            @Override
            public void onApiSuccess(ProductEntity data) {
                get().showProduct(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().showNoNetwork(e.getMessage());
                else get().showError(code(e), e.getMessage());
            }
        });
    }

    public void loadConfigurations() {
        ApiExecutor.execute(new ApiContext<BrightSpotView, List<ConfigurationDescriptionEntity>>(view) {
            @Override
            public List<ConfigurationDescriptionEntity> request() throws Exception {
                ProductEntity product = model.getProductEntity(productId);
                return product != null ? product.brightSpots : null;
            }

            @Override
            public void onApiSuccess(List<ConfigurationDescriptionEntity> data) {
                get().showConfigurations(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().showConfigNoNetwork(e.getMessage());
                else get().showConfigError(code(e), e.getMessage());
            }
        });
    }

    static int code(Exception e) {
        return ApiContext.errorCode(e);
    }
}

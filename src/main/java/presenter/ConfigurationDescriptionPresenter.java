package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import model.ConfigurationDescriptionModel;
import ui.ConfigurationDescriptionView;

import java.util.List;

/** Loads one bright-spot configuration and the cars that have it. */
public class ConfigurationDescriptionPresenter {
    private final ConfigurationDescriptionModel model;
    private ConfigurationDescriptionView view;

    public ConfigurationDescriptionPresenter(ConfigurationDescriptionModel model) {
        this.model = model;
    }

    public void attachView(ConfigurationDescriptionView view) {
        this.view = view;
    }

    public void loadConfigurationDescription(final long brightSpotId) {
        ApiExecutor.execute(new ApiContext<ConfigurationDescriptionView, ConfigurationDescriptionEntity>(view) {
            @Override
            public ConfigurationDescriptionEntity request() throws Exception {
                return model.getConfigurationDescription(brightSpotId);
            }

            @Override
            public void onApiSuccess(ConfigurationDescriptionEntity data) {
                get().showConfiguration(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNetworkError(e.getMessage());
                else get().onLoadError(BrightSpotPresenter.code(e), e.getMessage());
            }
        });
    }

    public void loadProducts(final long brightSpotId, final long productId) {
        ApiExecutor.execute(new ApiContext<ConfigurationDescriptionView, List<ProductEntity>>(view) {
            @Override
            public List<ProductEntity> request() throws Exception {
                return model.getProducts(brightSpotId, productId);
            }

            @Override
            public void onApiSuccess(List<ProductEntity> data) {
                get().showProducts(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onProductsNetworkError(e.getMessage());
                else get().onProductsError(BrightSpotPresenter.code(e), e.getMessage());
            }
        });
    }
}

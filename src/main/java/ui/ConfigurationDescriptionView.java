package ui;

import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.List;

/** One bright-spot configuration and the cars that have it (configuration.ConfigurationDescriptionActivity). */
public interface ConfigurationDescriptionView {
    void onNetworkError(String msg);

    void onLoadError(int errorCode, String msg);

    void showConfiguration(ConfigurationDescriptionEntity entity);

    void onProductsNetworkError(String msg);

    void onProductsError(int errorCode, String msg);

    void showProducts(List<ProductEntity> productList);
}

package ui;

import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import java.util.List;

/** A product's header and its bright-spot configurations (buyer.ProductBrightSpotConfigurationActivity). */
public interface BrightSpotView {
    void showNoNetwork(String label);

    void showError(int errorCode, String label);

    void showProduct(ProductEntity productEntity);

    void showConfigNoNetwork(String label);

    void showConfigError(int errorCode, String label);

    void showConfigurations(List<ConfigurationDescriptionEntity> entityList);
}

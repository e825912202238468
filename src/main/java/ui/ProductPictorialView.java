package ui;

import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

/** The listing behind a product poster (seller.ProductPictorialActivity). */
public interface ProductPictorialView {
    void onProductError(int errorCode, String errorMessage);

    void onProductException(String exceptionMessage);

    void onProduct(ProductEntity product);
}

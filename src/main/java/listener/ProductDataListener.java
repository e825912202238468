package listener;

import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

/** Hears how a listing's load through ProductPresenter ended. */
public interface ProductDataListener {
    void onNetworkError(String msg);

    void onLoadFailed(int code, String msg);

    void onProductLoaded(ProductEntity product);
}

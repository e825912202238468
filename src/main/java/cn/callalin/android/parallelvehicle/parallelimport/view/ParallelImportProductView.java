package cn.callalin.android.parallelvehicle.parallelimport.view;

import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;

import java.util.List;

/** One parallel-import listing: the product, its dealer, recommended and same-dealer listings. */
public interface ParallelImportProductView {
    void onProductNoNetwork(String message);

    void onProductError(int errorCode, String message);

    void onProductLoaded(ParallelImportProduct product);

    void onDealerNoNetwork(String message);

    void onDealerError(int errorCode, String message);

    void onDealerLoaded(ParallelImportDealer dealer);

    void onRecommendNoNetwork(String message);

    void onRecommendError(int errorCode, String message);

    void onRecommendLoaded(List<ParallelImportProduct> list);

    void onSameDealerNoNetwork(String message);

    void onSameDealerError(int errorCode, String message);

    void onSameDealerLoaded(List<ParallelImportProduct> list);

    void onLoadingStateChanged(boolean loading);
}

package cn.callalin.android.parallelvehicle.parallelimport.view;

import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportSerialCondition;

import java.util.List;

/** One series' parallel-import listings: the filter conditions, then the listings page by page. */
public interface ParallelImportSerialView {
    void onRefreshNoNetwork(String msg);

    void onRefreshError(int errorCode, String msg);

    void onConditionLoaded(ParallelImportSerialCondition condition);

    void onProductsNoNetwork(String error);

    void onProductsError(int errorCode, String error);

    void onProductsLoaded(List<ParallelImportProduct> products);

    void onLoadMoreNoNetwork(String error);

    void onLoadMoreError(int errorCode, String msg);

    void onLoadMoreSuccess(List<ParallelImportProduct> products);

    void onHasMore(boolean hasMore);
}

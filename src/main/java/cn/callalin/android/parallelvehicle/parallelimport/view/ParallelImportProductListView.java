package cn.callalin.android.parallelvehicle.parallelimport.view;

import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;

import java.util.List;

/** The listings recommended beside one listing, page by page. */
public interface ParallelImportProductListView {
    void onHasMore(boolean hasMore);

    void onRefreshNoNetwork(String msg);

    void onRefreshError(int errorCode, String msg);

    void onRefreshSuccess(List<ParallelImportProduct> data);

    void onLoadMoreNoNetwork(String msg);

    void onLoadMoreError(int errorCode, String msg);

    void onLoadMoreSuccess(List<ParallelImportProduct> data);
}

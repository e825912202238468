package cn.callalin.android.parallelvehicle.common.image.view;

import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealer;

import java.util.List;

/** The dealers with panoramas, page by page (PanoramaDealerActivity). */
public interface PanoramaDealerView {
    void onRefreshNetworkError(String message);

    void onRefreshError(int errorCode, String message);

    void onRefreshSuccess(List<PanoramaDealer> list);

    void onLoadMoreNetworkError(String message);

    void onLoadMoreError(int errorCode, String message);

    void onLoadMoreSuccess(List<PanoramaDealer> list);

    void onHasMoreResult(boolean hasMore);
}

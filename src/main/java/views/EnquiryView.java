package views;

import cn.callalin.android.parallelvehicle.model.entity.ReceivedEnquiryEntity;

import java.util.List;

/** The dealer's received enquiries (seller.ReceivedEnquiriesActivity). */
public interface EnquiryView {
    void onHasMore(boolean hasMore);

    void onLoadError(int errorCode, String errorMassage);

    void onRefreshNoNetwork(String errorMessage);

    void onRefreshSuccess(List<ReceivedEnquiryEntity> data);

    void onLoadMoreError(int errorCode, String errorMessage);

    void onLoadMoreNoNetwork(String errorMessage);

    void onLoadMoreSuccess(List<ReceivedEnquiryEntity> data);

    void onRemarkError(int errorCode, String errorMessage);

    void onRemarkNoNetwork(String errorMessage);

    void onRemarkSuccess(Boolean data);
}

package cn.callalin.android.parallelvehicle.seller.view;

import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationInfo;

/** The dealer certification form: the certification it shows and the answer to a submission. */
public interface CompanyCertificationView {
    void onInfoError(int code, String message);

    void onNoNetwork(String message);

    void onInfoLoaded(CompanyCertificationInfo info);

    void onSubmitError(int code, String message);

    void onSubmitNetworkError(String message);

    void onSubmitSuccess(Boolean isSuccess);
}

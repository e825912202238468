package certificationview;

import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;

/** A screen told the signed-in user's dealer certification status. */
public interface CertificationView {
    void onRequestError(int errorCode, String errorMsg);

    void onNetworkError(String msg);

    void onCertificationStatus(CompanyCertificationStatus status);

    void onCertificationStatus(CompanyCertificationStatus status, int identityId);
}

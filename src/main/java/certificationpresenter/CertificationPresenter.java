package certificationpresenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;

import certificationview.CertificationView;
import datamodel.CertificationModel;
import util.LoginHelper;

/** Loads the signed-in user's dealer certification status. */
public class CertificationPresenter {
    private final CertificationModel model = new CertificationModel();
    private CertificationView view;

    public void attachView(CertificationView view) {
        this.view = view;
    }

    public void loadCertificationStatus() {
        final String callalinId = LoginHelper.getCallalinId();
        ApiExecutor.execute(new ApiContext<CertificationView, CompanyCertificationStatus>(view) {
            @Override
            public CompanyCertificationStatus request() throws Exception {
                return model.getCertificationStatus(callalinId);
            }

            @Override
            public void onApiSuccess(CompanyCertificationStatus data) {
                get().onCertificationStatus(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNetworkError(e.getMessage());
                else get().onRequestError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

package cn.callalin.android.parallelvehicle.seller.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationInfo;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationSubmitInfo;
import cn.callalin.android.parallelvehicle.seller.view.CompanyCertificationView;

import datamodel.CertificationModel;

/** Loads a dealer's certification and submits the filled form. */
public class CompanyCertificationPresenter {
    private final CertificationModel model = new CertificationModel();
    private CompanyCertificationView view;

    public void attachView(CompanyCertificationView view) {
        this.view = view;
    }

    public void loadCertificationInfo(final long dealerId) {
        ApiExecutor.execute(new ApiContext<CompanyCertificationView, CompanyCertificationInfo>(view) {
            @Override
            public CompanyCertificationInfo request() throws Exception {
                return model.getCertificationInfo(dealerId);
            }

            @Override
            public void onApiSuccess(CompanyCertificationInfo data) {
                // An answer without a certification is shown as a failed load.
                if (data == null) get().onInfoError(-1, null);
                else get().onInfoLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNoNetwork(e.getMessage());
                else get().onInfoError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }

    public void submitCertification(final CompanyCertificationSubmitInfo info) {
        ApiExecutor.execute(new ApiContext<CompanyCertificationView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return model.submitCertification(info);
            }

            @Override
            public void onApiSuccess(Boolean data) {
                get().onSubmitSuccess(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onSubmitNetworkError(e.getMessage());
                else get().onSubmitError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

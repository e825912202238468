package guidepresenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;

import datamodel.CertificationModel;
import guideview.UserTypeView;

/** Sends the user type and intention picked in the start guide. */
public class GuidePresenter {
    private final CertificationModel model;
    private UserTypeView view;

    public GuidePresenter(CertificationModel model) {
        this.model = model;
    }

    public void attachView(UserTypeView view) {
        this.view = view;
    }

    public void submitUserType(final int userType, final int intentionType) {
        ApiExecutor.execute(new ApiContext<UserTypeView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return model.submitUserType(userType, intentionType);
            }

            @Override
            public void onApiSuccess(Boolean data) {
                get().onSeekCarRequested(null);
            }

            @Override
            public void onApiFailure(Exception e) {
                get().onSeekCarError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

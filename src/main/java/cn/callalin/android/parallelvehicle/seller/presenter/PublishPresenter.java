package cn.callalin.android.parallelvehicle.seller.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.api.PublishModel;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductSubmitInfo;
import cn.callalin.android.parallelvehicle.seller.view.PublishView;

/** Publishes a new listing or updates one; a refused request goes to onUploadFailed, no network to onRequestFailed. */
public class PublishPresenter {
    private final PublishModel model;
    private PublishView view;

    public PublishPresenter(PublishModel model) {
        this.model = model;
    }

    public void attach(PublishView view) {
        this.view = view;
    }

    public void publish(final PublishProductSubmitInfo info) {
        submit(info, false);
    }

    public void updateProduct(final PublishProductSubmitInfo info) {
        submit(info, true);
    }

    private void submit(final PublishProductSubmitInfo info, final boolean update) {
        ApiExecutor.execute(new ApiContext<PublishView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return update ? model.update(info) : model.publish(info);
            }

            @Override
            public void onApiSuccess(Boolean data) {
                if (update) get().onModifySuccess(data);
                else get().onPublishSuccess(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onRequestFailed(e.getMessage());
                else get().onUploadFailed(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

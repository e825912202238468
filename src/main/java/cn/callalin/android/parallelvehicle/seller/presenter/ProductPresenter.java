package cn.callalin.android.parallelvehicle.seller.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.api.PublishModel;
import cn.callalin.android.parallelvehicle.seller.view.PublishCallback;

/** Deletes a published listing or takes it offline/online; a refused request goes to on*Failed, no network to on*Error. */
public class ProductPresenter {
    private static final int DELETE = 0, OFFLINE = 1, ONLINE = 2;
    private final PublishModel model;
    private PublishCallback view;

    public ProductPresenter(PublishModel model) {
        this.model = model;
    }

    public void attachView(PublishCallback view) {
        this.view = view;
    }

    public void deleteProduct(Long productId) {
        run(DELETE, productId);
    }

    public void offlineProduct(Long productId) {
        run(OFFLINE, productId);
    }

    public void onlineProduct(Long productId) {
        run(ONLINE, productId);
    }

    private void run(final int action, final Long productId) {
        ApiExecutor.execute(new ApiContext<PublishCallback, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                long id = productId == null ? 0 : productId;
                return action == DELETE ? model.delete(id) : action == OFFLINE ? model.offline(id) : model.online(id);
            }

            @Override
            public void onApiSuccess(Boolean data) {
                if (action == DELETE) get().onDeleteSuccess(data);
                else if (action == OFFLINE) get().onOfflineSuccess(data);
                else get().onOnlineSuccess(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) {
                    if (action == DELETE) get().onDeleteError(e.getMessage());
                    else if (action == OFFLINE) get().onOfflineError(e.getMessage());
                    else get().onOnlineError(e.getMessage());
                    return;
                }
                int code = ApiContext.errorCode(e);
                if (action == DELETE) get().onDeleteFailed(code, e.getMessage());
                else if (action == OFFLINE) get().onOfflineFailed(code, e.getMessage());
                else get().onOnlineFailed(code, e.getMessage());
            }
        });
    }
}

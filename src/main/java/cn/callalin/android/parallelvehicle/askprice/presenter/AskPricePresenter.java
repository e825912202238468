package cn.callalin.android.parallelvehicle.askprice.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.askprice.view.AskPriceView;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductBaseInfo;

/** Loads the base info (series, model, dealer) of the listing the user asks a price for. */
public class AskPricePresenter {
    private final ParallelImportProductModel model;
    private AskPriceView view;

    public AskPricePresenter(ParallelImportProductModel model) {
        this.model = model;
    }

    public void setView(AskPriceView view) {
        this.view = view;
    }

    public void loadProduct(final long productId) {
        ApiExecutor.execute(new ApiContext<AskPriceView, ParallelImportProductBaseInfo>(view) {
            @Override
            public ParallelImportProductBaseInfo request() throws Exception {
                return model.getProductBaseInfo(productId);
            }

            @Override
            public void onApiSuccess(ParallelImportProductBaseInfo data) {
                get().onProductLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNoNetwork(e.getMessage());
                else get().onLoadError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

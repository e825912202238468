package cn.callalin.android.parallelvehicle.parallelimport.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;
import cn.callalin.android.parallelvehicle.parallelimport.contract.BrandSerialView;

import java.util.List;

/** Loads the series of a brand that have parallel-import listings. */
public class BrandSerialPresenter {
    private final BrandRepository repository = new BrandRepository();
    private BrandSerialView view;

    public void attachView(BrandSerialView view) {
        this.view = view;
    }

    public void loadSerialList(final long brandId) {
        ApiExecutor.execute(new ApiContext<BrandSerialView, List<SerialEntity>>(view) {
            @Override
            public List<SerialEntity> request() throws Exception {
                return repository.getParallelImportSerials(brandId);
            }

            @Override
            public void onApiSuccess(List<SerialEntity> data) {
                get().onSerialListLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNetworkError(e.getMessage());
                else get().onLoadFailed(ParallelImportSerialPresenter.code(e), e.getMessage());
            }
        });
    }
}

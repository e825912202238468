package serialpresenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;

import serialview.SerialListView;

import java.util.List;

/** Loads the series listed under one id of the launching link. */
public class SerialListPresenter {
    private final BrandRepository repository = new BrandRepository();
    private SerialListView view;

    public void attachView(SerialListView view) {
        this.view = view;
    }

    public void loadSerials(final long id) {
        ApiExecutor.execute(new ApiContext<SerialListView, List<SerialEntity>>(view) {
            @Override
            public List<SerialEntity> request() throws Exception {
                return repository.getSerialsByChnId(id);
            }

            @Override
            public void onApiSuccess(List<SerialEntity> data) {
                get().onSerialsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onNetError(e.getMessage());
                else get().onError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

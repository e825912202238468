package cn.callalin.android.parallelvehicle.seller.selectcar.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;
import cn.callalin.android.parallelvehicle.seller.selectcar.view.SelectCarView;

import java.util.List;

/** Loads the picker's specs, brand groups, series and models for a spec type and hands them to the view. */
public class SelectCarPresenter {
    private final BrandRepository repository = new BrandRepository();
    private SelectCarView view;

    public void attachView(SelectCarView view) {
        this.view = view;
    }

    public void loadModelSpecs() {
        ApiExecutor.execute(new ApiContext<SelectCarView, List<ModelSpecEntity>>(view) {
            @Override
            public List<ModelSpecEntity> request() throws Exception {
                return repository.getModelSpecs();
            }

            @Override
            public void onApiSuccess(List<ModelSpecEntity> data) {
                get().onModelSpecsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onModelSpecsNoNetwork(e.getMessage());
                else get().onModelSpecsError(code(e), e.getMessage());
            }
        });
    }

    public void loadBrandGroups(final int modelSpecType) {
        ApiExecutor.execute(new ApiContext<SelectCarView, List<BrandGroupEntity>>(view) {
            @Override
            public List<BrandGroupEntity> request() throws Exception {
                return repository.getBrandGroups(modelSpecType);
            }

            @Override
            public void onApiSuccess(List<BrandGroupEntity> data) {
                get().onBrandGroupsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onBrandGroupsNoNetwork(e.getMessage());
                else get().onBrandGroupsError(code(e), e.getMessage());
            }
        });
    }

    public void loadSerials(final int modelSpecType, final long brandId) {
        ApiExecutor.execute(new ApiContext<SelectCarView, List<SerialEntity>>(view) {
            @Override
            public List<SerialEntity> request() throws Exception {
                return repository.getSerials(modelSpecType, brandId);
            }

            @Override
            public void onApiSuccess(List<SerialEntity> data) {
                get().onSerialsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onSerialsNoNetwork(e.getMessage());
                else get().onSerialsError(code(e), e.getMessage());
            }
        });
    }

    public void loadModels(final int modelSpecType, final long serialId) {
        ApiExecutor.execute(new ApiContext<SelectCarView, List<ModelEntity>>(view) {
            @Override
            public List<ModelEntity> request() throws Exception {
                return repository.getModels(modelSpecType, serialId);
            }

            @Override
            public void onApiSuccess(List<ModelEntity> data) {
                get().onModelsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onModelsNoNetwork(e.getMessage());
                else get().onModelsError(code(e), e.getMessage());
            }
        });
    }

    static int code(Exception e) {
        return ApiContext.errorCode(e);
    }
}

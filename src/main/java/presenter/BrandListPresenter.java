package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;

import contract.BrandListView;

import java.util.ArrayList;
import java.util.List;

/** Loads all brands (the letter groups, one after another) for the brand grid. */
public class BrandListPresenter {
    private final BrandRepository repository = new BrandRepository();
    private BrandListView view;

    public void attachView(BrandListView view) {
        this.view = view;
    }

    public void loadBrands() {
        ApiExecutor.execute(new ApiContext<BrandListView, List<BrandEntity>>(view) {
            @Override
            public List<BrandEntity> request() throws Exception {
                List<BrandEntity> brands = new ArrayList<>();
                List<BrandGroupEntity> groups = repository.getGroupBrands();
                if (groups != null) {
                    for (BrandGroupEntity group : groups) {
                        if (group.getBrandList() != null) brands.addAll(group.getBrandList());
                    }
                }
                return brands;
            }

            @Override
            public void onApiSuccess(List<BrandEntity> data) {
                get().onBrandsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onLoadNoNetwork(e.getMessage());
                else get().onLoadError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

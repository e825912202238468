package cn.callalin.android.parallelvehicle.common.image.presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.common.image.view.GroupBrandView;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.repository.BrandRepository;

import java.util.List;

/** Loads all brands grouped by letter. */
public class GroupBrandPresenter {
    private final BrandRepository repository;
    private GroupBrandView view;

    public GroupBrandPresenter(BrandRepository repository) {
        this.repository = repository;
    }

    public void attachView(GroupBrandView view) {
        this.view = view;
    }

    public void loadGroupBrands() {
        ApiExecutor.execute(new ApiContext<GroupBrandView, List<BrandGroupEntity>>(view) {
            @Override
            public List<BrandGroupEntity> request() throws Exception {
                return repository.getGroupBrands();
            }

            @Override
            public void onApiSuccess(List<BrandGroupEntity> data) {
                get().onGroupBrandsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) get().onGroupBrandsNoNetwork(e.getMessage());
                else get().onGroupBrandsError(ApiContext.errorCode(e), e.getMessage());
            }
        });
    }
}

package imagepresenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;

import imageview.ImageListView;

import java.util.List;

/** Loads the picture categories (with their counts) of one product. */
public class ImageListPresenter {
    private final ParallelImportProductModel model = new ParallelImportProductModel();
    private ImageListView view;

    public void attachView(ImageListView view) {
        this.view = view;
    }

    public void loadImageCategories(final long productId) {
        ApiExecutor.execute(new ApiContext<ImageListView, List<ImageCategoryEntity>>(view) {
            @Override
            public List<ImageCategoryEntity> request() throws Exception {
                return model.getImageCategories(productId);
            }

            @Override
            public void onApiSuccess(List<ImageCategoryEntity> data) {
                get().showCategories(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) {
                    get().showNoNetwork(e.getMessage());
                } else {
                    get().showError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }
}

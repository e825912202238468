package imageview;

import cn.callalin.android.parallelvehicle.model.entity.ImageCategoryEntity;

import java.util.List;

/** The product picture screen, as ImageListPresenter reports to it. */
public interface ImageListView {
    void showError(int errCode, String errMsg);

    void showNoNetwork(String message);

    void showCategories(List<ImageCategoryEntity> categories);
}

/*
 * Binds an ImageModel to a RecyclerView. It first drops empty categories from the model's
 * first-category list, then installs a fresh ImageRecyclerViewAdapter built from the category
 * result and the ImageMcModel.
 */
package com.solvino.qichebaojia.lib.serials.image.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.image.adapter.ImageRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.serials.image.data.ImageModel;

import java.util.List;

public class ImagePresenter extends BasePresenter<RecyclerView, ImageModel> {
    public ImagePresenter(RecyclerView view) {
        super(view);
    }

    @Override
    public void bind(ImageModel model) {
        // The model leaves the category result null when nothing loaded; an empty list is shown
        // then.
        if (model.getCarImageListCategoryResultEntity() == null) {
            view.setAdapter(null);
            return;
        }
        List<CarImageCategoryEntity> firstCategoryLists = model.getCarImageListCategoryResultEntity().getFirstCategoryLists();
        if (CollectionUtils.isNotEmpty(firstCategoryLists)) {
            for (int i = 0, n = firstCategoryLists.size(); i < n; i++) {
                CarImageCategoryEntity carImageCategoryEntity = firstCategoryLists.get(i);
                // Filters in place, changing the model's own list. After a removal, i is stepped
                // back and n shrunk so that the next element, now at the same index, is still
                // checked. Example: counts [3, 0, 5] remove index 1, then index 1 holds the 5 and
                // the loop ends with n = 2.
                if (carImageCategoryEntity == null || carImageCategoryEntity.getCount() <= 0) {
                    firstCategoryLists.remove(i--);
                    n--;
                }
            }
        }
        // A vertical LinearLayoutManager is installed only when no adapter is set yet. When one is
        // already set, the existing layout manager is kept and only the adapter is replaced.
        if (view.getAdapter() != null) {
            view.setAdapter(new ImageRecyclerViewAdapter(getActivity(), model.getCarImageListCategoryResultEntity(), model.getImageMcModel()));
        } else {
            view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            view.setAdapter(new ImageRecyclerViewAdapter(getActivity(), model.getCarImageListCategoryResultEntity(), model.getImageMcModel()));
        }
    }


    /**
     * Removes the child views directly and leaves the adapter in place.
     */
    public void clearImage() {
        view.removeAllViews();
    }

}

package cn.callalin.android.parallelvehicle.common.image.view;

import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;

import java.util.List;

/** All brands grouped by letter (brand picker in group-brand mode). */
public interface GroupBrandView {
    void onGroupBrandsLoaded(List<BrandGroupEntity> data);

    void onGroupBrandsError(int errorCode, String errorMessage);

    void onGroupBrandsNoNetwork(String message);
}

package cn.callalin.android.parallelvehicle.seller.selectcar.view;

import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;

import java.util.List;

/** The seller car picker's screens: spec, brand groups, series and models. */
public interface SelectCarView {
    void onModelSpecsLoaded(List<ModelSpecEntity> data);

    void onModelSpecsError(int errorCode, String errorMessage);

    void onModelSpecsNoNetwork(String message);

    void onBrandGroupsLoaded(List<BrandGroupEntity> data);

    void onBrandGroupsError(int errorCode, String errorMessage);

    void onBrandGroupsNoNetwork(String message);

    void onSerialsLoaded(List<SerialEntity> data);

    void onSerialsError(int errorCode, String errorMessage);

    void onSerialsNoNetwork(String message);

    void onModelsLoaded(List<ModelEntity> data);

    void onModelsError(int errorCode, String errorMessage);

    void onModelsNoNetwork(String message);
}

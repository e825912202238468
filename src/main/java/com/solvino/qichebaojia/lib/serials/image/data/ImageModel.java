/*
 * Serializable result of ImageService.loadImageIntegrationData, read by ImagePresenter.bind. The
 * service fills the color list and the category result only when their lists are non-empty, so
 * either may be null. The presenter shows an empty list when the category result is null and
 * passes imageMcModel unchanged to the adapter.
 */
package com.solvino.qichebaojia.lib.serials.image.data;

import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片界面数据内聚类
 */
public class ImageModel implements Serializable {
    private ImageMcModel imageMcModel;
    private List<CarImageColor> carImageColorList;
    private CarImageListCategoryResultEntity carImageListCategoryResultEntity;
    /**
     * Set true only when the category result came from the serial fallback after the car type
     * returned no categories.
     */
    private boolean isCarImageFromSerial = false;

    public ImageMcModel getImageMcModel() {
        return imageMcModel;
    }

    public void setImageMcModel(ImageMcModel imageMcModel) {
        this.imageMcModel = imageMcModel;
    }

    public List<CarImageColor> getCarImageColorList() {
        return carImageColorList;
    }

    public void setCarImageColorList(List<CarImageColor> carImageColorList) {
        this.carImageColorList = carImageColorList;
    }

    public CarImageListCategoryResultEntity getCarImageListCategoryResultEntity() {
        return carImageListCategoryResultEntity;
    }

    public void setCarImageListCategoryResultEntity(CarImageListCategoryResultEntity carImageListCategoryResultEntity) {
        this.carImageListCategoryResultEntity = carImageListCategoryResultEntity;
    }

    public boolean isCarImageFromSerial() {
        return isCarImageFromSerial;
    }

    public void setCarImageFromSerial(boolean carImageFromSerial) {
        isCarImageFromSerial = carImageFromSerial;
    }
}

/*
 * Serializable bean holding the data an image screen needs: serial and car type ids, one
 * CarImageColor plus a color list, serial and model basic info, an image count and a from-serial
 * flag. Every getter and setter is plain, with no checks, so null values and any int are accepted.
 * Java serialization succeeds only if every non-null field value is itself serializable.
 */
package com.solvino.qichebaojia.lib.serials.image.data;

import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;

import java.io.Serializable;
import java.util.List;

public class ImageMcModel implements Serializable {
    private int serialId;
    private int cartypeId;
    private CarImageColor carImageColor;
    private boolean isShowQuery;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getColorList.
     */
    private List<CarImageColor> colorList;
    private SerialBasicInfo serialBasicInfo;
    private ModelBasicInfo modelBasicInfo;
    /**
     * Stays 0 until setImageCount is called, and the setter accepts negative values as well.
     */
    private int imageCount = 0;
    /**
     * Defaults to false and is independent of the flag of the same name in ImageModel.
     */
    private boolean isCarImageFromSerial = false;

    public boolean isCarImageFromSerial() {
        return isCarImageFromSerial;
    }

    public void setCarImageFromSerial(boolean carImageFromSerial) {
        isCarImageFromSerial = carImageFromSerial;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public ModelBasicInfo getModelBasicInfo() {
        return modelBasicInfo;
    }

    public void setModelBasicInfo(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }

    public SerialBasicInfo getSerialBasicInfo() {
        return serialBasicInfo;
    }

    public void setSerialBasicInfo(SerialBasicInfo serialBasicInfo) {
        this.serialBasicInfo = serialBasicInfo;
    }

    public List<CarImageColor> getColorList() {
        return colorList;
    }

    public void setColorList(List<CarImageColor> colorList) {
        this.colorList = colorList;
    }

    public boolean isShowQuery() {
        return isShowQuery;
    }

    public void setShowQuery(boolean showQuery) {
        isShowQuery = showQuery;
    }

    public CarImageColor getCarImageColor() {
        return carImageColor;
    }

    public void setCarImageColor(CarImageColor carImageColor) {
        this.carImageColor = carImageColor;
    }

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}

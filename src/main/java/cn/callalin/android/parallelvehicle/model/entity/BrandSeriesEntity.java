package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;
import java.util.List;

/** A brand with the series a seller may pick under it. */
public class BrandSeriesEntity implements Serializable {
    private long brandId;
    private String brandName;
    private List<SerialEntity> seriesList;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<SerialEntity> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SerialEntity> seriesList) {
        this.seriesList = seriesList;
    }
}

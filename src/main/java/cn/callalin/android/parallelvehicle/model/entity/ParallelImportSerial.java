/*
 * Serializable summary row for one series, holding its identity, logo, price-range text and two
 * counts as public fields.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ParallelImportSerial implements BaseModel, Serializable {
    public long id;
    public String name;
    public String logoUrl;
    public String priceRange;
    public int carCount;
    public int priceCount;
}

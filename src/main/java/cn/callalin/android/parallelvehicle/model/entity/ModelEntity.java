/*
 * Holds one car model with its year, spec, group, price range and price count as plain public
 * fields.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ModelEntity implements BaseModel, Serializable {
    public long id;
    public String name;
    public int year;
    public String spec;
    public int groupId;
    public String groupName;
    public float minPrice;
    public float maxPrice;
    public int priceCount;
}

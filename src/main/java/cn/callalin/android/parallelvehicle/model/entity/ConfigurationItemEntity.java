package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/** One row of a configuration group: the property and the product's value for it. */
public class ConfigurationItemEntity implements BaseModel, Serializable {
    public String name;
    public String value;
}

package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/** One group of a product's configuration table (its name and its rows). */
public class ConfigurationGroupEntity implements BaseModel, Serializable {
    public String groupName;
    public List<ConfigurationItemEntity> items;

    public String getGroupName() {
        return groupName;
    }
}

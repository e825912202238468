/*
 * Pairs the list of car models with the list of configuration properties for a model configuration
 * listing.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 车款配置列表
 */
public class ConfigurationsEntity  implements BaseModel {
    public List<ModelEntity> modelList;
    public List<ConfigurationEntity>  propertiesList;
}

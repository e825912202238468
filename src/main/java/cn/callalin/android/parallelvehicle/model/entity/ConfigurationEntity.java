package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 车款配置表中的一项配置
 */
public class ConfigurationEntity implements BaseModel, Serializable {
}

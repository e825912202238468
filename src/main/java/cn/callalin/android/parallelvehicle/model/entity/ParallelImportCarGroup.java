/*
 * Groups car models under a group name and id, holding the models as a list.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 平行进口车车型分组信息
 */
public class ParallelImportCarGroup implements BaseModel, Serializable {
    public String groupName;
    public int groupId;
    public List<ModelEntity> modelList;
}

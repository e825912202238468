package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/** A car specification (e.g. 中规, 美规): modelSpec is its label, modelSpecType the id sent to the server. */
public class ModelSpecEntity implements BaseModel, Serializable {
    public String modelSpec;
    public int modelSpecType;
}

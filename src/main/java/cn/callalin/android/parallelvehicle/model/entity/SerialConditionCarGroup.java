package cn.callalin.android.parallelvehicle.model.entity;

public class SerialConditionCarGroup extends ParallelImportCarGroup {
}

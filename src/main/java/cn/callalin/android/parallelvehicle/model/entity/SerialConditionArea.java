package cn.callalin.android.parallelvehicle.model.entity;

public class SerialConditionArea extends ParallelImportArea {
}

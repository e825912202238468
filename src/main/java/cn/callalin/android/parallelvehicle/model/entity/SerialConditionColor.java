package cn.callalin.android.parallelvehicle.model.entity;

public class SerialConditionColor extends ParallelImportColor {
}

package cn.callalin.android.parallelvehicle.model.entity;

public class ContactEntity extends ParallelImportContact {
}

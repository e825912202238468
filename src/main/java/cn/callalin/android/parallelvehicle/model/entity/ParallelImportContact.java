/*
 * Holds a dealer contact's name, with separate numbers for dialing and for display.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 平行进口车-经销商联系人
 */
public class ParallelImportContact implements Serializable {
    public String name;     //姓名
    public String callPhone;    //拨打的电话
    public String showPhone;    //展示的电话
}

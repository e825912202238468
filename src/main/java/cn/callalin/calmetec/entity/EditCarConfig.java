/*
 * Holds vehicle edit page settings as public fields; questions starts as an empty list and stays
 * non-null unless reassigned.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

import java.util.ArrayList;

/**
 * 车辆信息编辑页相关配置
 */
public class EditCarConfig extends IdEntity {

    public ArrayList<String> questions = new ArrayList<String>();
	public boolean check;
    public boolean display;
    public String txt;
    public boolean hasPhone;
}

/*
 * Holds driver-license list settings as public fields: two display flags and a page number.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 驾照列表参数
 */
public class DriverLicenseConfig extends IdEntity {

    public boolean showFirstTime;
    public boolean showType;
    public int page;
}

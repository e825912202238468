/*
 * Persistable record of a car and city pair with creation and submission times; createTime
 * defaults to construction time.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

import java.util.Date;

public class DealerStatics extends IdEntity{

    public Date submitTime;
    public Date createTime = new Date();
    public int carId;
    public int cityId;

}

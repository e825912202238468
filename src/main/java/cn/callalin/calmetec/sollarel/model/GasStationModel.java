/*
 * Data holder for one fuel station. Distance, coordinates and discount are kept as Strings, so
 * they must be parsed before any numeric use or sorting.
 */
package cn.callalin.calmetec.sollarel.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class GasStationModel implements BaseModel, Serializable {
    public String cutOffTag; //标签
    public String distance; // 距离
    public String gasAddress;// 地理位置
    public String gasAddressLatitude; //加油站纬度
    public String gasAddressLongitude; // 加油站经度
    public String gasId; //加油站id
    public String gasLogoBig; //加油站logo大图
    public String gasLogoSmall; // 加油站logo小图
    public String gasName; // 加油站名称
    public String zkPrice; // 加油站折扣
}

/*
 * Persistable dealer record with public fields for display data and per-order submission data; it
 * has no logic.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.bitauto.order.OrderSendStatus;

import java.util.Date;

public class Dealer extends IdEntity {
    public String dealerId;//经销商id
    public String dealerShortName;//经销商名称
    public String tel400;//400电话
    public String vendorPrice;//厂商指导价
    public String promotePrice;//最新优惠
    public String newsTitle;//新闻标题
    public String newsUrl;
    public String newsRemainingDays;//新闻剩余天数
    public String bizMode;//经销商经营模式
    public String saleRange;//卖车类型
    public String latitude;//纬度
    public String longitude;//经度
    public boolean defaultChecked;
    public boolean nearbyCity;//是否是非本城市的经销商
    public String address;//地址
    public int displayOrder;//显示的顺序（权重，越小越前）

    public String orderId;
    public Date submitTime;
    /**
     * Set when the object is constructed, not when it is saved.
     */
    public Date createTime = new Date();
    public int serialId;
    public int carId;
    /**
     * Stored as the enum's ordinal, so reordering OrderSendStatus constants would change what
     * saved values mean.
     */
    public int sendStatus = OrderSendStatus.NEED_SEND.ordinal();
    public String cityId;
    public String cityName;
    public boolean checked;

}

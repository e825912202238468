package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 加速以及工单费用信息
 */
public class OrderFastFeeConfig extends IdEntity {
    //非加速费用
    public String ticket;
    //加速费用
    public String ticketFast;
    //违章费用
    public String wz;
}

/*
 * Plain data holder for one car-loan offer: the lending organisation with its logo and size, the
 * product name, how hard and how popular applying is, a list of description lines, and the monthly
 * payment, service fee and total interest figures.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 车贷信息
 */
public class CarLoanInfo implements BaseModel {
    public long id;
    public boolean selected;
    public float score;
    public String organizationName;
    public String organizationLogo;
    public int logoWidth;
    public int logoHeight;
    public double organizationRate;
    public String productName;
    public String applicationDifficulty; //申请难度
    public long applicationCount; //申请人数
    public List<String> applicationDescription; //申请描述 (描述配置信息)
    public int monthPayment; //月供
    public int serviceFee; //服务费
    public int totalFee; //总息费
}

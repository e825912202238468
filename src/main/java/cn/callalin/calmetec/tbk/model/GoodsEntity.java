/*
 * Holds one goods item as public fields for the MVP framework's BaseModel: display text, image and
 * link strings, a sold count, a tag, a numeric id and two prices kept as strings.
 */
package cn.callalin.calmetec.tbk.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class GoodsEntity implements BaseModel {
    public String title;        //商品标题
    public String pictUrl;      //商品主图
    public String clickTxt;      //按钮文案
    public String clickUrl;     //商品详情页链接地址
    public String vendor;       //所属商家
    public int soldNum;         //售卖量
    public String tag;          //商品标签
    public long numIid;         //商品ID
    public String reservePrice;
    public String zkFinalPrice;
}

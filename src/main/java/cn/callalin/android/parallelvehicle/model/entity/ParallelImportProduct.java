/*
 * Holds one car listing entered by a dealer, with its series, model, color, dealer details, price,
 * publish time, images, config lines and banners.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 车商录入的车源信息
 */
public class ParallelImportProduct implements BaseModel, Serializable {

    // 车源id
    public long productId;

    // 车系
    public long seriesId;
    public String color; // 颜色

    // 车型
    public long modelId;
    public String modelSpec; // 年款
    public String modelSourceCity; // 源产地
    // 车商信息
    public long dealerId;
    public String dealerName;
    public String dealerType; //经销商的类型
    public String dealerAddress;  //经销商的地址
    // 车源信息
    public String productType; // 外观
    public float price; // 价格
    public String publishTime; // 发布时间
    public List<String> imageUrlList; // 车源图片列表
    public List<String> configInfos; // 车源详情的参数
    public String productName; // 车源详情中标题
    public List<BannerData> bannerList; // 轮播图
    public int identityStatus;  //经销商的认证状态

    //图片的数量
    public int imageCount;

    /**
     * Joins modelSpec and productType with no separator and skips either one when it is null or
     * empty. For example, "A" and "B" give "AB", and two empty values give an empty string.
     */
    public String getTypeAndSpecLabel() {
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(modelSpec)) {
            result.append(modelSpec);
        }
        if (!TextUtils.isEmpty(productType)) {
            result.append(productType);
        }
        return result.toString();
    }
}

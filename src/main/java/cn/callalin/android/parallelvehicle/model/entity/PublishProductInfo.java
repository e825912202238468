/*
 * Serializable record of one published parallel-import product. It holds ids, type and status
 * codes, vehicle details, prices, validity and publish time, and four image-URL lists. Three label
 * getters build display strings from the text fields and change no state. Each getter skips empty
 * parts, so no stray separator appears.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;

public class PublishProductInfo implements BaseModel, java.io.Serializable {

    /**
     * 产品ID
     */
    public Long productId;

    /**
     * 经销商ID
     */
    public Long dealerId;

    /**
     * 品牌ID
     */
    public Long brandId;

    /**
     * 车系ID
     */
    public Long seriesId;

    /**
     * 车型ID
     */
    public Long modelId;

    /**
     * 产品类型
     * 参考：ProductType
     */
    public Integer productType;

    public int productStatus;// 产品状态

    /**
     * 车型规格
     */
    public String modelSpec;

    /**
     * 车色信息
     */
    public String exteriorColor;

    /**
     * 内饰颜色
     */
    public String interiorColor;

    /**
     * 车辆状态
     */
    public String formality;

    /**
     * 车辆所在城市code
     */
    public String locatedCityCode;

    /**
     * 车辆所在城市name
     */
    public String locatedCityName;

    /**
     * 车架号
     */
    public String frameNumber;

    /**
     * 外观配置规格类型
     * 1：导入选配规格信息； 2： 提交车型信息
     * 参考：ModelSpecType
     */
    public Integer modelSpecType;

    /**
     * 首付
     */
    public Float frontMoney;

    /**
     * 价格
     */
    public Float price;

    /**
     * 车型配置
     */
    public String configSpec;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 主图url
     */
    public String coverImage;

    /**
     * 发布信息有效天数（提交时以此字段为准）
     */
    public Integer validityDays;

    /**
     * 发布时间
     */
    public String publishTime;

    /**
     * 外观图集
     */
    public ArrayList<String> exteriorImageList;

    /**
     * 座椅图集
     */
    public ArrayList<String> seatImageList;

    /**
     * 中控图集
     */
    public ArrayList<String> consoleImageList;

    /**
     * 细节图集
     */
    public ArrayList<String> otherImageList;

    public String dealerName;

    /**
     * Joins modelSpec and the product type's display text with no separator, skipping either one
     * when it is empty. For modelSpec "A" and a type whose show value is "B" the result is "AB";
     * when both are empty it is "".
     */
    public String getTypeAndSpecLabel() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(modelSpec)) {
            sb.append(modelSpec);
        }
        // The Integer productType code is mapped to a ProductType through getById, and that result
        // is read directly on the next line.
        ProductType productTypeByValue = ProductType.getById(productType);
        if (!TextUtils.isEmpty(productTypeByValue.getShowValue())) {
            sb.append(productTypeByValue.getShowValue());
        }
        return sb.toString();
    }

    /**
     * Builds "exterior/interior". Colors "黑" and "红" give "黑/红", a single color gives just that
     * color, and both null or empty give "".
     */
    public String getColorLabel() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(exteriorColor)) {
            sb.append(exteriorColor);
        }
        // The slash is added only when both colors are present, so a lone color never gets a
        // leading or trailing slash.
        if (!TextUtils.isEmpty(interiorColor) && !TextUtils.isEmpty(exteriorColor)) {
            sb.append("/");
        }
        if (!TextUtils.isEmpty(interiorColor)) {
            sb.append(interiorColor);
        }
        return sb.toString();
    }

    /**
     * Builds "车架号：<frame> | <city>", so frame "123" with city "上海" gives "车架号：123 | 上海". A missing
     * part drops both its piece and the separator, and when both are missing the result is "".
     */
    public String getFrameNumberAndCityLabel() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(frameNumber)) {
            sb.append("车架号：").append(frameNumber);
        }
        // The separator goes only between two present parts, the same rule getColorLabel uses for
        // its slash.
        if (!TextUtils.isEmpty(frameNumber) && !TextUtils.isEmpty(locatedCityName)) {
            sb.append(" | ");
        }
        if (!TextUtils.isEmpty(locatedCityName)) {
            sb.append(locatedCityName);
        }
        return sb.toString();
    }
}

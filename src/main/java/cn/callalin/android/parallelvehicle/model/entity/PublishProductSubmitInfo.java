/*
 * Serializable set of fields for submitting a parallel-import product. It carries ids for the
 * product, brand, series, dealer and model, type and spec-type codes, vehicle text, price, naming,
 * a cover image and four image lists. Every field is a public reference type that may be null, and
 * the class has no logic.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;

/**
 * Compared with PublishProductInfo, this class carries modelName where that class has modelSpec.
 * It has no productStatus, frontMoney, validityDays, publishTime or dealerName.
 */
public class PublishProductSubmitInfo implements BaseModel, java.io.Serializable {

    /**
     * 产品ID
     */
    public Long productId;

    /**
     * 品牌ID
     */
    public Long brandId;

    /**
     * 车系ID
     */
    public Long seriesId;

    /**
     * 经销商ID
     */
    public Long dealerId;

    /**
     * 车型ID
     */
    public Long modelId;

    /**
     * 产品类型
     * 参考：ProductType
     */
    public Integer productType;

    /**
     * 车型名称
     */
    public String modelName;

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

}

/*
 * Serializable, model-bound record for one product listed by a dealer. It holds model, product and
 * series ids, dealer and certification codes, prices, deposit and penalty rule codes, contacts,
 * images, banners, highlight labels and notes. Equality and hash code depend only on productId, so
 * listings with the same product id collapse together in sets and maps whatever their other fields
 * hold. Two helpers build display text from the spec, type and configuration fields.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 车类型
 */
public class ProductEntity implements BaseModel, Serializable {
    /**
     * 车款id
     */
    public long modelId;
    /**
     * 车型id
     */
    public long productId;
    /**
     * 车系id
     */
    public long seriesId;
    /**
     * 车型名称
     */
    public String productName;
    /**
     * 车款排量
     */
    public String modelSpec;
    /**
     * 车型类别
     */
    public String productType;
    /**
     * 车商id
     */
    public long dealerId;
    /**
     * 车商名称
     */
    public String dealerName;
    /**
     * 车色
     */
    public String color;
    /**
     * 车型配置
     */
    public List<String> configInfos;
    /**
     * 卖车官方商家的会员店铺展示样式，0-无样式，1-带有入驻信息，2-带有店招、优惠券，3-带有悬浮球/气泡，4-全部
     */
    public int exhibitionType;
    /**
	 * 创建时间
	 */
	public String publishTime;
	/**
	 * 修改时间
	 * */
	public String updateTime;
    /**
     * 车商日均询价量，不做显示来用
     */
    public int concernCount;
    /**
     * 车商status
     */
    public int status;
    /**
     * 商圈分类
     */
    public int mallType;
    /**
     * 车型中文名
     */
    public String formality;
    /**
     * 车型价格
     */
    public float price;

    /**
     * 报价，零售价
     */
    public float retailPrice;

    /**
     * 定金
     */
    public int depositType;

    /**
     * 车辆所在城市
     */
    public String locatedCity;

    /**
     * 车辆车架号
     */
    public String frameNumber;

    /**
     * 车款对应的商家身份
     */
    public int identityType;
    /**
     * 商家收费会员类型
     */
    public int chargesMemberType;
    /**
     * 认证状态，1-未认证，2-认证
     */
    public int identityStatus;
    /**
     * 流程
     */
    public String guideUrl;
    /**
     * 商家联系方式列表
     */
    public List<ContactEntity> contactList;
    /**
     * 车图数量
     */
    public int imageCount;
    /**
     * 车图地址集合
     */
    public List<String> imageUrlList;
    /**
     * 车款置顶标记，
     * 值为0不置顶，
     * 如果有值则已值的大小排序（值越大越靠前）
     */
    public int topFlag;
    /**
     * 违约金规则
     */
    public int liquidatedDamageType;
    /**
     * 优惠币规则
     */
    public int frontMoneyType;
    /**
     * 车商展厅样式，0-无展厅样式，1-展厅可访问，2-展厅不可访问，默认0
     */
    public int shopPanoramaType;
    /**
     * 车型广告banner
     */
    public List<BannerData> bannerList;

    /**
     * 车型的屏幕标签列表，按屏幕标签指定的顺序排列。
     */
    public List<ConfigurationDescriptionEntity> brightSpots;

    /**
     * 车辆到货时间
     */
    public String arrivalTime;
    /**
     * 车辆备注中的商家地址
     */
    public String dealerAddress;
    /**
     * 指定商家店铺模式（0-一般，1-修正，2-再卖），此字段针对卖车修正店铺与卖车再卖店铺
     */
    public int carPanoramaType;
    public String note;
    
    /**
     * 按车型id判断相等。
     */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass rather than instanceof, so an instance of a subclass never equals a plain
		// ProductEntity.
		if (obj == null || getClass() != obj.getClass())
			return false;

		ProductEntity that = (ProductEntity) obj;

		return productId == that.productId;
	}
	
	@Override
	public int hashCode() {
		// XOR-folds the 64-bit productId into an int, in step with equals, which also looks only
		// at productId.
		return (int) (productId ^ (productId >>> 32));	
	}

    /**
     * Follows the same rule as ProductBaseInfo.getTypeAndSpecLabel: modelSpec, then productType,
     * with no separator, each skipped when null or empty.
     */
    public String getTypeAndSpecLabel() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(modelSpec)) {
            stringBuilder.append(modelSpec);
        }
        if (!TextUtils.isEmpty(productType)) {
            stringBuilder.append(productType);
        }
        return stringBuilder.toString();
    }

    /**
     * Joins configInfos with ", " and returns an empty string for an empty list. Every item is
     * followed by the separator, and the last two characters are deleted at the end, so ["a","b"]
     * builds "a, b, " and ends as "a, b". A null item appears as the text "null".
     */
    public String getConfigInfosString() {
        String configString = "";
        if (CollectionUtils.isNotEmpty(configInfos)) {
            StringBuilder builder = new StringBuilder();
            for (String c : configInfos) {
                builder.append(c);
                builder.append(", ");
            }
            builder.delete(builder.length()-2, builder.length());
            configString = builder.toString();
        }
        return configString;
    }
}

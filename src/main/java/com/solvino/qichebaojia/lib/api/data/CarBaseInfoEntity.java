/*
 * Holds the header data for one car model's detail view. That covers the ids and names of the
 * model, its series and its brand, along with images, prices, status codes, user-reported fuel,
 * power and score figures, and assorted flags. It is a plain Serializable bean filled through
 * setters, and nothing in it is computed. Fields declared lower in the class are stored and
 * serialized just like those at the top. Prices and scores use boxed Float or Double so a missing
 * value can stay null, while the int and boolean fields default to 0 and false.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车型详情顶部info
 */
public class CarBaseInfoEntity implements Serializable {
	/**
	 * Kept at 1 so streams written before a field was added still deserialize; fields absent from
	 * the stream come back as 0, false or null.
	 */
	private static final long serialVersionUID = 1L;

	/** 车款列表-展示状态 **/
	private int displayStatus;   /** 车款列表-展示状态 ,0:车系在售 1:车系停售 2:车系未上市 **/
	/**
	 * Boxed Float, so the getter returns null when no price was set; unboxing that straight into a
	 * float throws NullPointerException.
	 */
	private Float maxSalesPrice;           /** 车型最高价 **/
	private Float minSalesPrice;           /** 车型最低价 **/

	/**
	 * As on the two lines above, each doc comment here trails its field and describes the field to
	 * its left, not the declaration that follows.
	 */
	private boolean hasNewCar;             /** 是否有新车  **/
	private boolean hasNewEnergy;           /** 是否有新能源车  **/
	/** 车型ID **/
	private int cartypeId;

	/** 车型Name **/
	private String cartypeName;

	private String shortInfo;

	/**
	 * 所属车系ID
	 */
	private int serialId;
	/** 车系名称 **/
	private String serialName;
	/** 车系的厂商名称 **/
	private String factoryName;
	/** 所属品牌ID **/
	private int brandId;
	/** 品牌名称 **/
	private String brandName;
	/** 品牌Logo **/
	private String brandLogo;
	/** 车型封面图地址 **/
	private String coverImgUrl;
	/** 车型封面图数量 **/
	private int imgCount;
	/** 是否电动车型 **/
	private boolean isElectric;
	/** 是否PK方案 **/
	private boolean isPK;
	/** 级别 **/
	private String level;
	/** 最高指导价 **/
	private Float maxGuidePrice;
	/** 最低指导价 **/
	private Float minGuidePrice;
	/** 油耗 **/
	private Float oilAvgWear;
	/** 价格 **/
	private String priceName;
	private String produceStatus;
	/** 在售状态 **/
	private int saleStatus;
    /** 车系封面图地址 **/
    private String serialImgUrl;
    /** 车型参配对比竞品数 **/
    private int competeSerialCount;
    /** 竞品排名 **/
    private int competeSerialRanking;
    private int highlightCount;
    private String displacement;

    /**
     * These accessors come before the carImageColorCount field itself, which Java allows; the
     * field is an int that stays 0 until set.
     */
    public int getCarImageColorCount() {
        return carImageColorCount;
    }

    public void setCarImageColorCount(int carImageColorCount) {
        this.carImageColorCount = carImageColorCount;
    }

    private int carImageColorCount;

    public int getCompeteSerialRanking() {
        return competeSerialRanking;
    }

    public void setCompeteSerialRanking(int competeSerialRanking) {
        this.competeSerialRanking = competeSerialRanking;
    }

    public int getCompeteSerialCount() {
        return competeSerialCount;
    }

    public void setCompeteSerialCount(int competeSerialCount) {
        this.competeSerialCount = competeSerialCount;
    }

    public int getHighlightCount() {
        return highlightCount;
    }

    public void setHighlightCount(int highlightCount) {
        this.highlightCount = highlightCount;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    /**
     * isPK/setPK and getIsPK/setIsPK both read and write the same isPK field, so either pair sees
     * changes made through the other.
     */
    public boolean isPK() {
        return isPK;
    }

    public void setPK(boolean PK) {
        isPK = PK;
    }

    /**
     * Reads hasTaxCuts, which is declared just below and is false until set.
     */
    public boolean isHasTaxCuts() {
        return hasTaxCuts;

    }

    public void setHasTaxCuts(boolean hasTaxCuts) {
        this.hasTaxCuts = hasTaxCuts;
    }

    private boolean hasTaxCuts;

    /**
     * isElectric/setElectric and getIsElectric/setIsElectric share the isElectric field, so the
     * value is the same whichever pair is used.
     */
    public boolean isElectric() {
        return isElectric;
    }

    public void setElectric(boolean electric) {
        isElectric = electric;
    }

    /**
	 * 品牌名称
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * 品牌名称
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * 品牌Logo
	 */
	public String getBrandLogo() {
		return brandLogo;
	}

	/**
	 * 品牌Logo
	 */
	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	private String bodyStruct;

	public String getBodyStruct() {
		return bodyStruct;
	}

	public void setBodyStruct(String bodyStruct) {
		this.bodyStruct = bodyStruct;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getCartypeId() {
		return cartypeId;
	}

	public void setCartypeId(int cartypeId) {
		this.cartypeId = cartypeId;
	}

	public String getCartypeName() {
		return cartypeName;
	}

	public void setCartypeName(String cartypeName) {
		this.cartypeName = cartypeName;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public boolean getIsElectric() {
		return isElectric;
	}

	public void setIsElectric(boolean isElectric) {
		this.isElectric = isElectric;
	}

	public boolean getIsPK() {
		return isPK;
	}

	public void setIsPK(boolean isPK) {
		this.isPK = isPK;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Guide prices, like the sale prices, may be null, so check them before unboxing or comparing
	 * with a primitive.
	 */
	public Float getMaxGuidePrice() {
		return maxGuidePrice;
	}

	public void setMaxGuidePrice(Float maxGuidePrice) {
		this.maxGuidePrice = maxGuidePrice;
	}

	public Float getMinGuidePrice() {
		return minGuidePrice;
	}

	public void setMinGuidePrice(Float minGuidePrice) {
		this.minGuidePrice = minGuidePrice;
	}

	public Float getOilAvgWear() {
		return oilAvgWear;
	}

	public void setOilAvgWear(Float oilAvgWear) {
		this.oilAvgWear = oilAvgWear;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getProduceStatus() {
		return produceStatus;
	}

	public void setProduceStatus(String produceStatus) {
		this.produceStatus = produceStatus;
	}

	public int getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	public int getSerialId() {
		return serialId;
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public String getSerialImgUrl() {
		return serialImgUrl;
	}

	public void setSerialImgUrl(String serialImgUrl) {
		this.serialImgUrl = serialImgUrl;
	}

	public String getSerialName() {
		return serialName;
	}

	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	public String getShortInfo() {
		return shortInfo;
	}

	public void setShortInfo(String shortInfo) {
		this.shortInfo = shortInfo;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	
	/**
	 * The three has*Height flags are plain booleans that default to false. Each matches one of the
	 * Double values below by name, but nothing here links a flag to its value.
	 */
	private boolean hasFuelHeight;
	private boolean hasElectricityHeight;
	private boolean hasCommentScoreHeight;
	/**
	 * Boxed Double, so an absent figure stays null instead of reading as 0.
	 */
	private Double fuel;		//最新用户油耗
	private Double electricity;	//最新用户电耗
	private Double compositScore;	//最新用户综合分
	public boolean isHasFuelHeight() {
		return hasFuelHeight;
	}
	public void setHasFuelHeight(boolean hasFuelHeight) {
		this.hasFuelHeight = hasFuelHeight;
	}
	public boolean isHasElectricityHeight() {
		return hasElectricityHeight;
	}
	public void setHasElectricityHeight(boolean hasElectricityHeight) {
		this.hasElectricityHeight = hasElectricityHeight;
	}
	public boolean isHasCommentScoreHeight() {
		return hasCommentScoreHeight;
	}
	public void setHasCommentScoreHeight(boolean hasCommentScoreHeight) {
		this.hasCommentScoreHeight = hasCommentScoreHeight;
	}

	/**
	 * getFuel, getElectricity and getCompositScore return the boxed value as stored, so callers
	 * must handle null.
	 */
	public Double getFuel() {
		return fuel;
	}

	public void setFuel(Double fuel) {
		this.fuel = fuel;
	}

	public Double getElectricity() {
		return electricity;
	}

	public void setElectricity(Double electricity) {
		this.electricity = electricity;
	}

	public Double getCompositScore() {
		return compositScore;
	}

	public void setCompositScore(Double compositScore) {
		this.compositScore = compositScore;
	}

	public boolean isHasNewCar() {
		return hasNewCar;
	}

	public void setHasNewCar(boolean hasNewCar) {
		this.hasNewCar = hasNewCar;
	}

	public boolean isHasNewEnergy() {
		return hasNewEnergy;
	}

	public void setHasNewEnergy(boolean hasNewEnergy) {
		this.hasNewEnergy = hasNewEnergy;
	}

	public Float getMaxSalesPrice() {
		return maxSalesPrice;
	}

	public void setMaxSalesPrice(Float maxSalesPrice) {
		this.maxSalesPrice = maxSalesPrice;
	}

	public Float getMinSalesPrice() {
		return minSalesPrice;
	}

	public void setMinSalesPrice(Float minSalesPrice) {
		this.minSalesPrice = minSalesPrice;
	}

	/**
	 * displayStatus defaults to 0, which its field comment lists as on sale. An object whose
	 * status was never set therefore reads as on sale.
	 */
	public int getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(int displayStatus) {
		this.displayStatus = displayStatus;
	}

	/**
	 * Another flag declared after the accessors above; it is false until set.
	 */
	private boolean hasParallelImport;

	public boolean isHasParallelImport() {
		return hasParallelImport;
	}

	public void setHasParallelImport(boolean hasParallelImport) {
		this.hasParallelImport = hasParallelImport;
	}

	/**
	 * These last three fields are independent of the other price and id fields. year is an int
	 * that defaults to 0, and price is a Float that may be null.
	 */
	private String defaultIconUrl;
	private int year;
	private Float price;

	public String getDefaultIconUrl() {
		return defaultIconUrl;
	}

	public void setDefaultIconUrl(String defaultIconUrl) {
		this.defaultIconUrl = defaultIconUrl;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}
}

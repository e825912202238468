/*
 * Holds the relative endpoint paths that the API request classes hand to their base class's GET
 * and POST helpers, grouped by the comment headings into car-friend circle, car type basics,
 * recommendation, yc, carport, dealer, price, SUV, verification code, logging, user and order
 * areas. Most paths sit under /api/open/bitauto/; the yc entries use /api/ycjc/, and
 * validate-code, zengxian and count-uv sit directly under /api/open/. No value carries a host or a
 * query string: request classes either append raw "?name=value" text or pass a UrlParamMap
 * alongside the path. Editing a string moves every class that references that constant to a
 * different server endpoint.
 */
package cn.callalin.bitauto.api;

/**
 * Interface fields are implicitly public static final, so any class can read these paths as
 * compile-time constants without implementing the interface. For example, "?carId=" + carId is
 * appended directly to the cheyouquan cartype path, which gives
 * .../get-cartype-by-id.htm?carId=123 for id 123.
 */
public interface BitautoApiUrlConstants {
	
	// *bitauto.cheyouquan. 车友圈
	// 车友圈-根据id获取车系信息
	String BITAUTO_CHEYOUQUAN_CAR_TYPE_BASIC_GET_SERIAL_BY_ID2 = "/api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id2.htm";
	// 车友圈-根据id获取车型信息
	String BITAUTO_CHEYOUQUAN_CAR_TYPE_BASIC_GET_CARTYPE_BY_ID = "/api/open/bitauto/cheyouquan/car-type-basic/get-cartype-by-id.htm";
	
	// *bitauto.safecartypebasic. 车系
	// 搜索
	String BITAUTO_SAFE_CAR_TYPE_BASIC_SEARCH = "/api/open/bitauto/safe-car-type-basic/search.htm";
	// 获取所有城市
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_ALL_CITY = "/api/open/bitauto/safe-car-type-basic/get-all-city.htm";
	// 获取所有热门品牌
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_ALL_HOT_BRAND = "/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm";
	// 获取所有品牌(按照分组返回)
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_GROUPED_BRAND = "/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm";
	// 获取分组的车系列表
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_GROUPED_SERIAL_LIST = "/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm";
	// 获取分组的车型列表
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_GROUPED_CARTYPE_LIST = "/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm";
	// 获取所有推荐
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_ALL_RECOMMEND = "/api/open/bitauto/safe-car-type-basic/get-all-recommend.htm";
	// 根据车型id获取车型信息
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_CARTYPE_BY_ID = "/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm";
	// 获取车型参考成交价
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_CARTYPE_REFER_TRANSACTION_PRICE = "/api/open/bitauto/safe-car-type-basic/get-cartype-refer-transaction-price.htm";
	// 获取最新的低配车型
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_LATEST_LOW_CONFIGURED_CARTYPE = "/api/open/bitauto/safe-car-type-basic/get-latest-low-configured-cartype.htm";
	// 最近询价记录
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_RECENT_INQUIRY = "/api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm";
	// 获取降价经销商列表
	String BITAUTO_SAFE_CAR_TYPE_BASIC_REDUCE_PRICE_DEALERS = "/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm";
	// 车系id获取车系信息
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_SERIAL_BY_ID = "/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm";
	// 获取车系点评列表
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_SERIAL_COMMENT_LIST = "/api/open/bitauto/safe-car-type-basic/get-serial-comment-list.htm";
	// 获取购车顾问
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_CAR_CONSULTANT = "/api/open/bitauto/safe-car-type-basic/getCarConsultant.htm";
	// 获取团购信息
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_GROUP_BUYING_INFO = "/api/open/bitauto/safe-car-type-basic/get-group-buying-info.htm";
	// 根据车型id和图片组id，获取图片list
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_IMAGES_BY_CAR_AND_GROUP = "/api/open/bitauto/safe-car-type-basic/get-images-by-car-and-group.htm";
	// 根据车系id和图片组id，获取图片list
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_IMAGES_BY_SERIAL_AND_GROUP = "/api/open/bitauto/safe-car-type-basic/get-images-by-serial-and-group.htm";
	// 根据车型id，获取图片组id list
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_IMAGE_GROUP_ID_LIST_BY_CAR = "/api/open/bitauto/safe-car-type-basic/get-image-group-id-list-by-car.htm";
	// 根据车系id，获取图片组id list
	String BITAUTO_SAFE_CAR_TYPE_BASIC_GET_IMAGE_GROUP_ID_LIST_BY_SERIAL = "/api/open/bitauto/safe-car-type-basic/get-image-group-id-list-by-serial.htm";
	
	// *bitauto.recommend.
	// 获取关联关系
	String BITAUTO_RELATION_GET_CALLALIN_RELATION = "/api/open/bitauto/relation/get-callalin-relation.htm";
	// 获取广告竞争车系
	String BITAUTO_RECOMMEND_GET_ADVERT_COMPETE_SERIAL = "/api/open/bitauto/recommend/get-advert-compete-serial.htm";
	// 获取每日推荐车系
	String BITAUTO_RECOMMEND_GET_DAILY_RECOMMEND_SERIALS = "/api/open/bitauto/recommend/get-daily-recommend-serials.htm";
	// 获取相似车系
	String BITAUTO_RECOMMEND_GET_SIMILAR_SERIAL = "/api/open/bitauto/recommend/get-similar-serial.htm";
	// 获取竞争车系
	String BITAUTO_RECOMMEND_GET_COMPETE_SERIAL = "/api/open/bitauto/recommend/get-compete-serial.htm";
	// 获取试驾列表
	String BITAUTO_RECOMMEND_GET_TEST_DRIVE_LIST = "/api/open/bitauto/recommend/get-test-drive-list.htm";
	// 根据标签获取热销车系
	String BITAUTO_RECOMMEND_GET_HOT_SALE_SERIALS_BY_LABEL = "/api/open/bitauto/recommend/get-hot-sale-serials-by-label.htm";
	/**
	 * The trailing 2 is part of the server path itself, so it must stay in the string exactly as
	 * written.
	 */
	String BITAUTO_RECOMMEND_GET_PAGE_SALE_AND_LEVEL_RECOMMEND_SERIAL2 = "/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm";
	/**
	 * The two user-profile recommendation paths differ only by the trailing 3 in the second one;
	 * each names a separate endpoint, so they cannot be merged.
	 */
	String BITAUTO_RECOMMEND_GET_RECOMMEND_SERIAL_BY_USER_PROFILE = "/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm";
	String BITAUTO_RECOMMEND_GET_RECOMMEND_SERIAL_BY_USER_PROFILE3 = "/api/open/bitauto/recommend/get-recommend-serial-by-user-profile3.htm";
	// 查询智能推荐的城市列表
	String BITAUTO_RECOMMEND_GET_RECOMMEND_CITY_LIST = "/api/open/bitauto/recommend/get-recommend-city-list.htm";
	// 根据个人喜好，读取推荐车系
	String BITAUTO_RECOMMEND_SEARCH_BY_PERSONALITY = "/api/open/bitauto/recommend/search-by-personality.htm";
	
	// *bitauto.yc.
	// 获取同车系车型列表
	String YCJC_SAME_SERIES_CAR_LIST = "/api/ycjc/same-series-car/list.htm";
	// 获取同价位车型
	String YCJC_SAME_PRICE_CAR_LIST = "/api/ycjc/same-price-car/list.htm";
	// 获取品牌的价格范围
	String YCJC_BRAND_PRICE_RANGE_BY_CODE = "/api/ycjc/brand/price-range-by-code.htm";
	
	// *bitauto.carport.
	String BITAUTO_CARPORT_SAVE_CARPORT = "/api/open/bitauto/carport/save-carport.htm";
	/**
	 * BitautoCarportOrderCarport2Api posts to this path, sending serialIds, oper and status only
	 * when they are set.
	 */
	String BITAUTO_CARPORT_OPER_CARPORT2 = "/api/open/bitauto/carport/oper-carport2.htm";
	
	// 根据车系获取经销商列表
	String BITAUTO_DEALER_GET_DEALER_BY_SERIAL = "/api/open/bitauto/dealer/get-dealer-by-serial.htm";
	
	// 根据车型获取价格
	String BITAUTO_PRICE_GET_BY_CAR = "/api/open/bitauto/price/get-by-car.htm";
	
	// 按功能搜索SUV
	String BITAUTO_SUV_SUV_SEARCH_BY_FUNCTION = "/api/open/bitauto/SUV/suv-search-by-function.htm";
	// 按级别搜索SUV
	String BITAUTO_SUV_SUV_SEARCH_BY_LEVEL = "/api/open/bitauto/SUV/suv-search-by-level.htm";
	
	// 验证码
	String VALIDATE_CODE_SEND = "/api/open/validate-code/send.htm";
	/**
	 * Shares the validate-code prefix with the send path above; both sit outside the /bitauto/
	 * tree.
	 */
	String VALIDATE_CODE_VALIDATE = "/api/open/validate-code/validate.htm";
	
	/**
	 * BitautoCollectLog2Api posts a JSON array here, with carId and cityId as extra name-value
	 * pairs.
	 */
	String BITAUTO_COLLECT_LOG2 = "/api/open/bitauto/collect/log2.htm";
	
	/**
	 * Only the string value reaches the server, so the constant's name and its create.htm path
	 * segment are independent of each other.
	 */
	String ZENGXIAN_CRATE = "/api/open/zengxian/create.htm";
	
	// *bitauto.user.
	String BITAUTO_USER_PROFILE_CREATE_USER = "/api/open/bitauto/user-profile/create-user.htm";
	
	/**
	 * This path and the next share the /bitauto/order/ prefix with the check-serial-price and loan
	 * paths below.
	 */
	String BITAUTO_ORDER_ORDERS = "/api/open/bitauto/order/orders.htm";
	
	String BITAUTO_ORDER_ORDERS_RELATED = "/api/open/bitauto/order/orders-related.htm";
	
	/**
	 * BitautoOrderLogLogApi posts its JSON array here without a field name.
	 */
	String BITAUTO_ORDER_LOG_LOG = "/api/open/bitauto/order-log/log.htm";
	
	/**
	 * BitautoLogMasterApi posts bsID alone to this path.
	 */
	String BITAUTO_LOG_MASTER = "/api/open/bitauto/log/master.htm";
	
	/**
	 * BitautoLogCarApi posts bsID, csID and carID here; all three are always sent.
	 */
	String BITAUTO_LOG_CAR = "/api/open/bitauto/log/car.htm";
	
	/**
	 * BitautoLogSerialApi posts bsID and csID here.
	 */
	String BITAUTO_LOG_SERIAL = "/api/open/bitauto/log/serial.htm";
	
	/**
	 * Like validate-code, this path sits directly under /api/open/ rather than under the bitauto
	 * tree.
	 */
	String COUNT_UV_ADD = "/api/open/count-uv/add.htm";
	
	/**
	 * BitautoOrderCheckSerialPriceApi reads this path with a GET that bypasses the cache, and
	 * takes its answer from data.result.
	 */
	String BITAUTO_ORDER_CHECK_SERIAL_PRICE = "/api/open/bitauto/order/check-serial-price.htm";
	
	/**
	 * BitautoOrderLoanApi posts here, with a one-element JSON array under the field "content".
	 */
	String BITAUTO_ORDER_LOAN = "/api/open/bitauto/order/loan.htm";

}

package app.calmetec.constant;

import cn.callalin.calmetec.constant.CarCategory;

/**
 * 默认车型（小型车）及违章页提问入口的话题类型。
 */
public interface SmallCarDefaults {
    String SMALL_CAR_TYPE = CarCategory.SMALL_CAR.getCarType();
    long SHARE_ACTIVITY_ID = 105;
}

/*
 * Lint-checked string keys naming where a coupon red dot is lit. Source retention means it exists
 * only for compile-time checks.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({RedDotPosition.KEY_HOME_COUPON_DOT,RedDotPosition.KEY_ME_COUPON_DOT})
public @interface RedDotPosition {
//    点亮首页优惠券 标识
    String KEY_HOME_COUPON_DOT="key_home_coupon_dot";

//    点亮个人中心优惠券 标识
    String KEY_ME_COUPON_DOT="key_me_coupon_dot";
}

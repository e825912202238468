/*
 * Integer codes for six jump target kinds; the annotation is kept only in source, never read at
 * runtime.
 */
package cn.callalin.xiaomi.android.wz.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OtherInfoJumpType {

    int TYPE_WEATHER = 1;
    int TYPE_OILS = 2;
    int TYPE_XIANXING = 3;
    int TYPE_WEB = 4;
    int TYPE_OILS_LIST = 5;
    int TYPE_AIR = 6;

}

/*
 * Runtime-retained marker annotation for methods; it carries no values and has no effect by
 * itself.
 */
package cn.callalin.android.sdk.advert.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NotCallback {
}

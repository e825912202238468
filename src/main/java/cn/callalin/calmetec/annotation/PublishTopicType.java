/*
 * A marker annotation kept only in source; it declares no allowed values.
 */
package cn.callalin.calmetec.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PublishTopicType {
}

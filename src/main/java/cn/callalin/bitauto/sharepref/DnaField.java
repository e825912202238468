package cn.callalin.bitauto.sharepref;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime, so AbstractSharePref adds the version suffix to the field's key.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DnaField {
    /**
     * Becomes part of the storage key, so changing the version moves the field to a new key and
     * older stored values are no longer read.
     */
    int version() default 5;
}

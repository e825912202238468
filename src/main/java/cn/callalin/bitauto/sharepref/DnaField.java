package cn.callalin.bitauto.sharepref;

/**
 * Has no retention annotation, so the default CLASS retention applies; isAnnotationPresent then
 * never sees it at runtime and no version suffix is added.
 */
public @interface DnaField {
    /**
     * Becomes part of the storage key, so changing the version moves the field to a new key and
     * older stored values are no longer read.
     */
    int version() default 5;
}

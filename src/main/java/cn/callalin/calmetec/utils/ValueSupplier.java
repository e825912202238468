/*
 * A no-argument supplier of a value that declares no checked exceptions.
 */
package cn.callalin.calmetec.utils;

@FunctionalInterface
public interface ValueSupplier<T> {
    T get();
}

/*
 * Single-argument callback that receives one value of type T.
 */
package cn.callalin.calmetec.utils;

@FunctionalInterface
public interface Callback<T> {
    void accept(T t);
}

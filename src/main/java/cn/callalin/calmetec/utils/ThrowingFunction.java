/*
 * A one-argument function whose apply may throw any Exception; ApiTask uses it as its request.
 */
package cn.callalin.calmetec.utils;

@FunctionalInterface
public interface ThrowingFunction<IN, OUT> {

    OUT apply(IN in) throws Exception;

}

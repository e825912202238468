/*
 * Callback with no arguments and no result, run through execute.
 */
package cn.callalin.calmetec.utils;

@FunctionalInterface
public interface Action {
    void execute();
}

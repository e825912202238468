/*
 * Two-argument callback that receives values of types M and N.
 */
package cn.callalin.calmetec.utils;

@FunctionalInterface
public interface BiCallback<M, N> {
    void accept(M m, N n);
}

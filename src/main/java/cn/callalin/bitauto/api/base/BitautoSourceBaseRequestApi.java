/*
 * Declares a request() contract for partner handler APIs that allows any exception.
 */
package cn.callalin.bitauto.api.base;

public abstract class BitautoSourceBaseRequestApi<T> extends BitautoSourceBaseApi {
    /**
     * 将网络请求过程封装在request()方法之中，API可以随意调用，而不用担心request()中请求过程不可调用
     *
     * @return 返回泛型指定的参数值
     */
    public abstract T request() throws Exception;
}

/*
 * A request-style cached GET base that targets the server from Constant.getApiServerErshouche and
 * signs with its own key. Otherwise it inherits the parsing helpers of BitAutoCacheBaseApi.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;

public abstract class ErshoucheCacheBaseRequestApi<T> extends BitAutoCacheBaseApi{

    @Override
    protected String getApiHost() {
        return Constant.getInstance().getApiServerErshouche();
    }

    @Override
    protected String getSignKey() {
        Constant.getInstance();
        return "ERSHOUCHE_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 将网络请求过程封装在request()方法之中，API可以随意调用，而不用担心request()中请求过程不可调用
     *
     * @return 返回泛型指定的参数值
     */
    public abstract T request() throws ApiException, HttpException, InternalException;
}

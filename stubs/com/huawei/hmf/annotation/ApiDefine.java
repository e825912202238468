// Stand-in for the Huawei game buoy SDK's module framework (com.huawei.hmf.annotation.ApiDefine): marks an API implementation.
package com.huawei.hmf.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiDefine {
    Class<?> uri();
}

/*
 * Upload policy constants, each holding an integer code; getEnumName maps a code back to its
 * constant.
 */
package com.priderex.caesar.sdk;

/**
 * 上传策略
 */
public enum EnumUploadPolicy {

    STAT_POLICY_DEFAULT(0),             //默认
    STAT_POLICY_REALTIME(1),            //实时
    STAT_POLICY_BATCH(2);               //延迟；

    public int code = 0;

    EnumUploadPolicy(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    /**
     * Scans every constant in declaration order; a code with no match, such as 3, yields null
     * rather than an exception.
     */
    public static EnumUploadPolicy getEnumName(int index) {
        for (EnumUploadPolicy policy : EnumUploadPolicy.values()) {
            if (policy.value() == index) {
                return policy;
            }
        }
        return null;
    }
}

/*
 * Account ownership values, each mapped to a fixed integer code that value() returns.
 */
package com.priderex.caesar.sdk;

/**
 * 账号所有权
 */
public enum EnumAccount {
    OWN_ACC(1),             ///本人账户
    OTH_ACC(2);             ///他人账户

    public int code = 0;

    EnumAccount(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}

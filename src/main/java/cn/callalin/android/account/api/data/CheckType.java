package cn.callalin.android.account.api.data;

/**
 * 登录时是否检查实名/手机号等附加条件
 */
public enum CheckType {
    TRUE, FALSE
}

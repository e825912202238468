package cn.callalin.android.account;

/**
 * 第三方账号类型，value 为提交给服务器的平台值
 */
public enum AccountType {
    QZone("qq-space");

    private final String value;

    AccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

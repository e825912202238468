/*
 * Lists the outcomes of a phone number check; from matches a name ignoring case and returns null
 * when nothing matches.
 */
package cn.callalin.android.share.auth.api.data;

public enum PhoneNumberStatus {
    Occupied,// 占用
    Illegal,// 非法
    Available; // 可用

    public static PhoneNumberStatus from(String name) {
        for (PhoneNumberStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }
}

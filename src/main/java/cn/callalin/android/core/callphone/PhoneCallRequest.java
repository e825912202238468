package cn.callalin.android.core.callphone;

/**
 * One phone call: the number, the statistics group and page it is counted under, and the id of
 * what is called (dealer, car ...).
 */
public class PhoneCallRequest {

    private final String phone;
    private final String groupId;
    private final String label;
    private final String targetId;
    private final String extra;
    private boolean tryCallFirst = true;
    private boolean needConfirm;

    public PhoneCallRequest(String phone, String groupId, String label, String targetId) {
        this(phone, groupId, label, targetId, null);
    }

    public PhoneCallRequest(String phone, String groupId, String label, String targetId, String extra) {
        this.phone = phone;
        this.groupId = groupId;
        this.label = label;
        this.targetId = targetId;
        this.extra = extra;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLabel() {
        return label;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isTryCallFirst() {
        return tryCallFirst;
    }

    /** true: call at once when the CALL_PHONE permission is granted; false: open the dialer. */
    public void setTryCallFirst(boolean tryCallFirst) {
        this.tryCallFirst = tryCallFirst;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    /** true: the call waits for {@link CallPhoneManager#confirm(String)} or cancel. */
    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}

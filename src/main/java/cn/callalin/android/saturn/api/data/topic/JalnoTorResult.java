package cn.callalin.android.saturn.api.data.topic;

import java.io.Serializable;

/**
 * 当前用户投给了哪个选项
 */
public class JalnoTorResult implements Serializable {
    private long jalnoTorOptionId;

    public long getJalnoTorOptionId() {
        return jalnoTorOptionId;
    }

    public void setJalnoTorOptionId(long jalnoTorOptionId) {
        this.jalnoTorOptionId = jalnoTorOptionId;
    }
}

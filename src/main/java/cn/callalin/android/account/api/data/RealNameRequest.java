package cn.callalin.android.account.api.data;

import java.io.Serializable;

public class RealNameRequest implements Serializable {
    private String realName;
    private String idCardNumber;

    public String getRealName() {
        return realName;
    }

    public RealNameRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public RealNameRequest setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }
}

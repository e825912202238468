package cn.callalin.bitauto.data;

import java.io.Serializable;

public class RecentInquiryEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

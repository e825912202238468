package com.megvii.demo.bean;

import java.util.List;

/** The protocol version reply: code "S" with the version and its protocol items. */
public class VerssionBean {
    private String code;
    private String version;
    private List<String> protocol;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getProtocol() {
        return protocol;
    }
}

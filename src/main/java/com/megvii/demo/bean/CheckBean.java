package com.megvii.demo.bean;

/** The activation reply: code ("S" done, "C" wrong channel), the user id and which checks the user has passed. */
public class CheckBean {
    private String code;
    private long userId;
    private boolean userIdentityIdCard;
    private boolean userIdentityFaceId;

    public String getCode() {
        return code;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isUserIdentityIdCard() {
        return userIdentityIdCard;
    }

    public boolean isUserIdentityFaceId() {
        return userIdentityFaceId;
    }
}

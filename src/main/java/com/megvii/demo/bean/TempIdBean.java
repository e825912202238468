/*
 * Carries four string identifiers read from a JSON reply, built through objectFromData with Gson
 * and then read or changed through plain accessors.
 */
package com.megvii.demo.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TempIdBean implements Serializable {

    /**
     * Each SerializedName matches its field name, so the expected JSON keys are exactly
     * interactId, ip, userId and useridtmp. If a field is renamed, the key stays the same only
     * while the annotation keeps the old name.
     */
    @SerializedName("interactId")
    public String interactId;
    @SerializedName("ip")
    public String ip;
    @SerializedName("userId")
    public String userId;
    @SerializedName("useridtmp")
    public String useridtmp;
    /**
     * A new Gson is built on each call. JSON keys that are absent leave their fields null, and
     * malformed JSON makes fromJson throw.
     */
    public static TempIdBean objectFromData(String str) {

        return new Gson().fromJson(str, TempIdBean.class);
    }
    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUseridtmp() {
        return useridtmp;
    }

    public void setUseridtmp(String useridtmp) {
        this.useridtmp = useridtmp;
    }
}

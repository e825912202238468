package com.megvii.demo.bean;

/** Network details of the environment report. */
public class NetworkInfo {
    private String ip_addr;
    private boolean wifi_ind;
    private String carrier;

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public void setWifi_ind(boolean wifi_ind) {
        this.wifi_ind = wifi_ind;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}

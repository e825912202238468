package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

/**
 * Reply of the wz-deal order: the order id and its pay page.
 */
public class RoadCameraTicketPayInfo implements Serializable {
    private int id;
    private String payUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}

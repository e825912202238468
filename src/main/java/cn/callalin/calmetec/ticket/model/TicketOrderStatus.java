package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

/**
 * Reply of the ticket order-status query.
 */
public class TicketOrderStatus implements Serializable {
    private boolean payed;
    private String serviceTel;

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}

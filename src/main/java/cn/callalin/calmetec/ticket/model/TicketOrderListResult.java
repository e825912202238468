package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the ticket order list with the notice shown above it.
 */
public class TicketOrderListResult implements Serializable {
    private List<TicketOrder> itemList;
    private String notice;

    public List<TicketOrder> getItemList() {
        return itemList;
    }

    public void setItemList(List<TicketOrder> itemList) {
        this.itemList = itemList;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}

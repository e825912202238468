/*
 * Result of a road camera ticket query, read from JSON: two boolean handling flags, a list of
 * tickets with a next value, and optional dialog text with two button labels. It has only plain
 * getters and setters and no logic.
 */
package cn.callalin.calmetec.ticket.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QueryRoadCameraTicketResult implements Serializable {
    /**
     * The JSONField name attribute decides which JSON key fills each flag: ticket_deal here and
     * wz_deal below. The Java fields can be renamed freely, but changing those names breaks the
     * binding.
     */
    @JSONField(name = "ticket_deal")
    private boolean ticketDeal;
    @JSONField(name = "wz_deal")
    private boolean weizhangDeal;

    /**
     * next and itemList have no JSONField annotation, so they bind to keys of their own field
     * names.
     */
    private String next;
    private List<RoadCameraTicket> itemList;

    // 弹窗提示的字段
    private String dialogContent;
    private String dialogBtnLeft;
    private String dialogBtnRight;

    /**
     * The booleans are primitives, so a response that omits wz_deal or ticket_deal leaves them
     * false.
     */
    public boolean isWeizhangDeal() {
        return weizhangDeal;
    }

    public void setWeizhangDeal(boolean weizhangDeal) {
        this.weizhangDeal = weizhangDeal;
    }

    public boolean isTicketDeal() {
        return ticketDeal;
    }

    public void setTicketDeal(boolean ticketDeal) {
        this.ticketDeal = ticketDeal;
    }

    public List<RoadCameraTicket> getItemList() {
        return itemList;
    }

    public void setItemList(List<RoadCameraTicket> itemList) {
        this.itemList = itemList;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public String getDialogBtnLeft() {
        return dialogBtnLeft;
    }

    public void setDialogBtnLeft(String dialogBtnLeft) {
        this.dialogBtnLeft = dialogBtnLeft;
    }

    public String getDialogBtnRight() {
        return dialogBtnRight;
    }

    public void setDialogBtnRight(String dialogBtnRight) {
        this.dialogBtnRight = dialogBtnRight;
    }


}

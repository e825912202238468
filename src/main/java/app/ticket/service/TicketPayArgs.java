/*
 * Reads the payment arguments for either an ordinary ticket (type 256) or a road-camera ticket
 * (type 257) from an Intent, keeping only the pay-info object that matches the type. Callers check
 * isValid before using it. The getters return "" or -1 when the type is unknown or its info is
 * missing.
 */
package app.ticket.service;

import android.content.Intent;

import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;

public class TicketPayArgs {

    // 支付类型：256 为罚单，257 为路口抓拍罚单
    private int payTicketType;
    private TicketPayInfo ticketPayInfo;
    private RoadCameraTicketPayInfo roadCameraPayInfo;

    public TicketPayArgs(Intent intent) {
        // A missing extra gives 0, which matches neither type, so isValid returns false.
        this.payTicketType = intent.getIntExtra("key_extra_pay_ticket_type", 0);
        // Only the extra for the matching type is read; the other pay-info field stays null.
        if (payTicketType == 256) {
            ticketPayInfo = (TicketPayInfo) intent.getSerializableExtra("key_extra_ticket_pay_info");
        } else if (payTicketType == 257) {
            roadCameraPayInfo = (RoadCameraTicketPayInfo) intent.getSerializableExtra("key_extra_road_camera_ticket_pay_info");
        }
    }

    public boolean isValid() {

        // Valid only when the type is known and its matching pay info was present in the intent.
        if (payTicketType != 256
                && payTicketType != 257) {
            return false;
        }
        if (payTicketType == 256
                && ticketPayInfo == null) {
            return false;
        }
        if (payTicketType == 257
                && roadCameraPayInfo == null) {
            return false;
        }
        return true;
    }


    public String getPayUrl() {
        if (payTicketType == 256
                && ticketPayInfo != null) {
            return ticketPayInfo.getPayUrl();
        }
        if (payTicketType == 257
                && roadCameraPayInfo != null) {
            return roadCameraPayInfo.getPayUrl();
        }
        return "";
    }

    /**
     * -1 means no id, for example when the type is 0 or the info object is missing.
     */
    public int getTicketId() {
        if (payTicketType == 256
                && ticketPayInfo != null) {
            return ticketPayInfo.getId();
        }
        if (payTicketType == 257
                && roadCameraPayInfo != null) {
            return roadCameraPayInfo.getId();
        }
        return -1;
    }
}

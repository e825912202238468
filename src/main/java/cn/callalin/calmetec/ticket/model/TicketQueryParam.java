/*
 * Query input with public, mutable fields that default to "" and false. The two factories differ
 * in which fields they fill and whether ready is forced true.
 */
package cn.callalin.calmetec.ticket.model;

public class TicketQueryParam {
    public String province = "";
    public String carNo = "";
    public String phone = "";
    public String idCard = "";
    public String userName = "";
    public boolean ready = false;

    public static TicketQueryParam create(String province, String carNo, String phone, String idCard, String userName) {
        TicketQueryParam param = new TicketQueryParam();
        param.province = province;
        param.carNo = carNo;
        param.phone = phone;
        param.idCard = idCard;
        param.userName = userName;
        // create always sets ready to true. Null arguments replace the "" defaults, so fields can
        // end up null.
        param.ready = true;
        return param;
    }

    public static TicketQueryParam createWithFlag(String province, boolean ready) {
        TicketQueryParam param = new TicketQueryParam();
        param.province = province;
        // carNo, phone, idCard and userName stay "", and ready takes the caller's value.
        param.ready = ready;
        return param;
    }
}

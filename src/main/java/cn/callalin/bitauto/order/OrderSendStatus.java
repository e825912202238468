package cn.callalin.bitauto.order;

/**
 * Statuses are stored as ordinal(), so reordering or inserting constants changes the meaning of
 * saved rows.
 */
public enum OrderSendStatus {
    /*默认值，不需要发送*/
    NOT_SEND,
    /*需要发送*/
    NEED_SEND,
    /*已经发送*/
    ALREADY_SEND
}

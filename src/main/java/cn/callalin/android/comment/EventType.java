/*
 * Lists the kinds of user event recorded on a comment.
 */
package cn.callalin.android.comment;

public enum EventType {

    SELF_SEND, // 自己发表的
    ZAN,       // 顶
    CAI,       // 踩

}

/*
 * Stores one user's event on one comment: the user, the comment id and the event kind.
 */
package cn.callalin.android.comment.entity;

import cn.callalin.android.core.db.IdEntity;

public class UserEventEntity extends IdEntity {

    private static final long serialVersionUID = 5781378810204455399L;

    private String  userId;
    private int  commentId;
    /**
     * Held as a plain int; nothing in the code shown converts it to or from EventType.
     */
    private int     eventType;

    public int getCommentId() {
        return commentId;
    }
    public int getEventType() {
        return eventType;
    }
    public String getUserId() {
        return userId;
    }
    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

}

package cn.callalin.android.im.message;

import android.net.Uri;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One message of a conversation (targetId, type) as the chat server keeps it; messages of our own
 * are SENDING until the server took them.
 */
public class MuMessage implements Serializable {

    public enum SentStatus {SENDING, SENT, FAILED}

    private String messageId;
    private String targetId;
    private String type;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private long time;
    private MuMessageContent content;
    private SentStatus sentStatus = SentStatus.SENT;
    private final MuReceivedStatus receivedStatus = new MuReceivedStatus();

    public static MuMessage create(String targetId, String type, MuMessageContent content) {
        MuMessage message = new MuMessage();
        message.targetId = targetId;
        message.type = type;
        message.content = content;
        message.time = System.currentTimeMillis();
        message.sentStatus = SentStatus.SENDING;
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            message.senderId = user.getCallalinId();
            message.senderName = user.getNickname();
            message.senderPortrait = user.getAvatar();
        }
        return message;
    }

    /** A message as the chat server lists it; null for a content type this client does not know. */
    public static MuMessage fromJson(JSONObject json) {
        MuMessageContent content;
        String contentType = json.getString("contentType");
        if ("text".equals(contentType)) {
            content = MuTextMessage.obtain(json.getString("content"));
        } else if ("voice".equals(contentType)) {
            content = new MuVoiceMessage(Uri.parse(json.getString("url")), json.getIntValue("duration"));
        } else if ("image".equals(contentType)) {
            content = new MuImageMessage(json.getString("url"));
        } else {
            return null;
        }
        MuMessage message = new MuMessage();
        message.messageId = json.getString("id");
        message.targetId = json.getString("targetId");
        message.type = json.getString("type");
        message.senderId = json.getString("senderId");
        message.senderName = json.getString("senderName");
        message.senderPortrait = json.getString("senderAvatar");
        message.time = json.getLongValue("time");
        message.content = content;
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPortrait() {
        return senderPortrait;
    }

    public long getTime() {
        return time;
    }

    public MuMessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MuReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }
}

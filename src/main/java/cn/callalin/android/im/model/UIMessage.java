package cn.callalin.android.im.model;

import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuReceivedStatus;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A message as one row of the list shows it: the message and whether its time is shown. */
public class UIMessage implements BaseModel {
    private final MuMessage message;
    private boolean showTime;

    public UIMessage(MuMessage message) {
        this.message = message;
    }

    public MuMessage getMessage() {
        return message;
    }

    public String getSenderId() {
        return message.getSenderId();
    }

    public MuReceivedStatus getMuReceivedStatus() {
        return message.getReceivedStatus();
    }

    public MuMessageContent getContent() {
        return message.getContent();
    }

    public long getReceivedTime() {
        return message.getTime();
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}

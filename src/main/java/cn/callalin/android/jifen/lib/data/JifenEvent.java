package cn.callalin.android.jifen.lib.data;

import java.io.Serializable;

/**
 * 一次积分任务事件
 */
public class JifenEvent implements Serializable {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}

// Stand-in for the Aliyun mobile push SDK message (com.alibaba.sdk.android.push.notification.CPushMessage).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

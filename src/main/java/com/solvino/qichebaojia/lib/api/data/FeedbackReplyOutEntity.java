/*
 * A Serializable wrapper that holds a list of FeedbackReplyEntity under the name data. The list is
 * reached through a getter and a setter, and it stays null until set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class FeedbackReplyOutEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<FeedbackReplyEntity> data;

    public List<FeedbackReplyEntity> getData() {
        return data;
    }

    public void setData(List<FeedbackReplyEntity> data) {
        this.data = data;
    }
}

/*
 * Groups one FeedbackEntity with a FeedbackReplyOutEntity of replies into a single Serializable
 * result object; both fields are plain get/set pairs with no checks.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 *  评论回复列表实体
 */
public class FeedbackReplyResultEntity implements Serializable {
    /**
     * Fixed stream version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private FeedbackEntity feedback;
    private FeedbackReplyOutEntity replys;

    public FeedbackEntity getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackEntity feedback) {
        this.feedback = feedback;
    }

    public FeedbackReplyOutEntity getReplys() {
        return replys;
    }

    public void setReplys(FeedbackReplyOutEntity replys) {
        this.replys = replys;
    }
}

package cn.callalin.android.feedback.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.feedback.entity.FeedbackEntity;
import cn.callalin.android.feedback.entity.ReplysEntity;

/**
 * Keeps the last loaded feedback list and each conversation in preferences, so the pages show
 * them before the network answers.
 */
public class FeedbackStore {

    private static final FeedbackStore INSTANCE = new FeedbackStore();

    public static FeedbackStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("_feedback_store", Context.MODE_PRIVATE);
    }

    public synchronized void saveFeedbacks(List<FeedbackEntity> feedbacks) {
        prefs().edit().putString("feedbacks", JSON.toJSONString(feedbacks)).apply();
    }

    public synchronized List<FeedbackEntity> getFeedbacks() {
        return read("feedbacks", FeedbackEntity.class);
    }

    public synchronized void saveReplies(int feedbackId, List<ReplysEntity> replies) {
        prefs().edit().putString("replies_" + feedbackId, JSON.toJSONString(replies)).apply();
    }

    public synchronized List<ReplysEntity> getReplies(int feedbackId) {
        return read("replies_" + feedbackId, ReplysEntity.class);
    }

    public synchronized void addReply(int feedbackId, ReplysEntity reply) {
        List<ReplysEntity> replies = getReplies(feedbackId);
        replies.add(reply);
        saveReplies(feedbackId, replies);
    }

    private <T> List<T> read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        List<T> list = json == null ? null : JSON.parseArray(json, type);
        return list == null ? new ArrayList<T>() : list;
    }
}

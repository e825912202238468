package cn.callalin.android.saturn.topic;

/**
 * The topic page a vote card sits on; it keeps the card's data as the topic's extra data.
 */
public interface TopicManager {
    void setExtraData(String extraData);
}

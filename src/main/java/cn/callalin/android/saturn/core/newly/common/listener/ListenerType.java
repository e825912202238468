package cn.callalin.android.saturn.core.newly.common.listener;

/**
 * The events a listener of the registry wants.
 */
public enum ListenerType {
    TOPIC_LIST_SCROLL
}
